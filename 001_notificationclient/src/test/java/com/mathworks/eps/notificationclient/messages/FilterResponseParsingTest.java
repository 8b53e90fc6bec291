/*
 * Feeds hand-built response JSON through NotificationResponse.getJsonResponse and then
 * ResultTypeFactory.getResultImpl, which picks the typed result class from the message type it is
 * given. The tests cover success results without data, a single filter, a list with a sparse
 * entry, and faults placed both inside a message and at the top level.
 */
package com.mathworks.eps.notificationclient.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.filters.results.CreateFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.DeleteFilterResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterInfoResult;
import com.mathworks.eps.notificationclient.api.filters.results.GetFilterListResult;
import com.mathworks.eps.notificationclient.api.filters.results.UpdateFilterResult;
import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponse;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each filter response, parsed by NotificationResponse.getJsonResponse, becomes its typed result. */
class FilterResponseParsingTest {

    /**
     * A filter with every field set; the times are plain strings, which shows they are passed
     * through without being parsed as dates.
     */
    private static final String FILTER = "{\"filterId\":\"f1\",\"weight\":3,"
            + "\"content\":{\"version\":\"1\",\"description\":\"d\",\"values\":[\"a\",\"b\"]},"
            + "\"createdDateTime\":\"c-time\",\"updatedDateTime\":\"u-time\"}";

    /**
     * Wraps one message in an envelope; parse("x", null) gives
     * {"version":"1.0.0","messages":[{"msgType":"x"}]}, and non-null data adds ,"data":<data>
     * after msgType.
     */
    private static Result parse(String msgType, String data) throws Exception {
        String json = "{\"version\":\"1.0.0\",\"messages\":[{\"msgType\":\"" + msgType + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}]}";
        return ResultTypeFactory.getResultImpl(NotificationResponse.getJsonResponse(json), msgType);
    }

    @Test
    void createUpdateAndDeleteResponsesBecomeSuccessfulResults() throws Exception {
        // These three responses carry no data; the message type alone makes them successful.
        Result create = parse("aps.createFilterResponse", null);
        Result update = parse("aps.updateFilterResponse", null);
        Result delete = parse("aps.deleteFilterResponse", null);

        assertTrue(create instanceof CreateFilterResult && create.isSuccess());
        assertTrue(update instanceof UpdateFilterResult && update.isSuccess());
        assertTrue(delete instanceof DeleteFilterResult && delete.isSuccess());
        // A successful result reports null faults, not an empty list.
        assertNull(create.getFaults());
    }

    @Test
    void filterInfoResponseCarriesTheFilter() throws Exception {
        // The message type selects GetFilterInfoResult, so the cast holds.
        FilterInfo info = ((GetFilterInfoResult) parse("aps.getFilterInfoResponse", FILTER)).getFilterInfo();

        assertEquals("f1", info.getFilterId());
        assertEquals(Integer.valueOf(3), info.getWeight());
        assertEquals(Arrays.asList("a", "b"), info.getFilterContent().getValues());
        assertEquals("d", info.getFilterContent().getFilterDescription());
        assertEquals("c-time", info.getCreatedDateTime());
        assertEquals("u-time", info.getUpdatedDateTime());
    }

    @Test
    void filterListResponseCarriesEveryFilter() throws Exception {
        // The second entry has only an id, to check that missing fields are tolerated.
        List<FilterInfo> list = ((GetFilterListResult) parse("aps.getFilterListResponse",
                "{\"filters\":[" + FILTER + ",{\"filterId\":\"f2\"}]}")).getFilterList();

        assertEquals(2, list.size());
        // The filter version is read from the "version" key inside content.
        assertEquals("1", list.get(0).getFilterContent().getFilterVersion());
        assertEquals("f2", list.get(1).getFilterId());
        // A missing content object becomes null, not an empty FilterContent.
        assertNull(list.get(1).getFilterContent());
    }

    @Test
    void faultsBecomeErrorResultsOfTheFilterType() throws Exception {
        // The fault sits inside the message under messageFaults, beside its msgType.
        String messageFault = "{\"version\":\"1.0.0\",\"messages\":[{\"msgType\":\"aps.getFilterInfoResponse\","
                + "\"messageFaults\":[{\"faultCode\":\"Filter.NotFound\",\"message\":\"no filter f9\"}]}]}";
        Result info = ResultTypeFactory.getResultImpl(NotificationResponse.getJsonResponse(messageFault), "aps.getFilterInfoResponse");

        // A top-level fault has no messages at all, so the type can only come from the argument.
        String topFault = "{\"fault\":{\"faultCode\":\"Token.Invalid\",\"message\":\"bad token\"}}";
        Result list = ResultTypeFactory.getResultImpl(NotificationResponse.getJsonResponse(topFault), "aps.getFilterListResponse");

        assertFalse(info.isSuccess());
        assertNull(((GetFilterInfoResult) info).getFilterInfo());
        assertEquals("Filter.NotFound", info.getFaults().get(0).getFaultCode());
        // Even a fault answer is typed by the message type passed in.
        assertTrue(list instanceof GetFilterListResult);
        // The fault's "message" field is what getErrorMessage returns.
        assertEquals("bad token", list.getFaults().get(0).getErrorMessage());
    }
}
