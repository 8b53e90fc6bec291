/*
 * Exercises the filter calls of a client made by ClientFactory.createFilterClient against the
 * local service that StandInTest starts once for the whole class. Each test gets a fresh client in
 * createClient and closes it in closeClient, and every call returns a future that get waits on for
 * up to 20 seconds. The service outlives each test, so filters one test creates may still be
 * stored when the next runs, and each test keeps to its own filter ids. The logger listener
 * records every log message so the publish test can inspect the request the client sent.
 */
package com.mathworks.eps.notificationclient.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.filters.FilterContent;
import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;
import com.mathworks.eps.notificationclient.api.results.PublishResult;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The filter jobs and publishing through a filter, through ClientFactory.createFilterClient. */
class NotificationFilterClientJobsTest extends StandInTest {

    /**
     * Valid content shared by the tests (version "1", a description, two values), reused wherever
     * only one field is meant to be wrong.
     */
    private static final FilterContent CONTENT = new FilterContent("1", "release users", Arrays.asList("r1", "r2"));

    /**
     * The logger listener appends from whatever thread the client logs on while the test thread
     * reads the list, so the list is synchronized.
     */
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<String>());
    private NotificationFilterClient client;

    @BeforeEach
    void createClient() throws Exception {
        // Each test gets its own client, with a listener that keeps only the message text and
        // drops the level.
        client = ClientFactory.createFilterClient(params().withLoggerListener((level, message) -> logLines.add(message)));
    }

    @AfterEach
    void closeClient() throws Exception {
        get(client.close());
    }

    /**
     * Checks only the first fault's message, so a result carrying extra faults still passes.
     */
    private static void assertFault(String message, Result result) {
        assertFalse(result.isSuccess());
        assertEquals(message, result.getFaults().get(0).getErrorMessage());
    }

    @Test
    void createFilterStoresItOnceAndChecksItsInput() throws Exception {
        assertTrue(get(client.createFilter("create.f", CONTENT, 2)).isSuccess());
        // A second create with the same id is refused, so an existing filter is never overwritten.
        assertFalse(get(client.createFilter("create.f", CONTENT, 2)).isSuccess());

        // Each invalid field gets its own message: empty id, null content, empty version, null
        // description, negative weight.
        assertFault("Invalid filterId", get(client.createFilter("", CONTENT, 2)));
        assertFault("Invalid filter content error message", get(client.createFilter("create.g", null, 2)));
        assertFault("Invalid filter version", get(client.createFilter("create.g", new FilterContent("", "d", CONTENT.getValues()), 2)));
        assertFault("Invalid filter description", get(client.createFilter("create.g", new FilterContent("1", null, CONTENT.getValues()), 2)));
        assertFault("Invalid filter weight", get(client.createFilter("create.g", CONTENT, -1)));
        // None of the invalid creates stored "create.g", so looking it up fails.
        assertFalse(get(client.getFilterInfo("create.g")).isSuccess());
    }

    @Test
    void filterInfoReturnsTheStoredFilter() throws Exception {
        get(client.createFilter("info.f", CONTENT, 4));

        FilterInfo info = get(client.getFilterInfo("info.f")).getFilterInfo();

        assertEquals("info.f", info.getFilterId());
        // The weight comes back boxed, hence the comparison with Integer.valueOf(4).
        assertEquals(Integer.valueOf(4), info.getWeight());
        assertEquals(CONTENT.getValues(), info.getFilterContent().getValues());
        assertEquals("release users", info.getFilterContent().getFilterDescription());
        assertNotNull(info.getCreatedDateTime());
        // A null id is rejected with the same message as an empty one.
        assertFault("Invalid filterId", get(client.getFilterInfo(null)));
    }

    @Test
    void updateFilterKeepsTheCreationTimeAndSetsTheUpdateTime() throws Exception {
        get(client.createFilter("update.f", CONTENT, 1));
        FilterInfo created = get(client.getFilterInfo("update.f")).getFilterInfo();
        // A filter that was never updated has no update time.
        assertNull(created.getUpdatedDateTime());

        assertTrue(get(client.updateFilter("update.f", new FilterContent("2", "more", Arrays.asList("r3")), 7)).isSuccess());

        FilterInfo updated = get(client.getFilterInfo("update.f")).getFilterInfo();
        // Updating replaces weight and content but leaves the creation time as it was.
        assertEquals(created.getCreatedDateTime(), updated.getCreatedDateTime());
        assertNotNull(updated.getUpdatedDateTime());
        assertEquals(Integer.valueOf(7), updated.getWeight());
        assertEquals(Arrays.asList("r3"), updated.getFilterContent().getValues());
        // Updating an id that was never created fails instead of creating it.
        assertFalse(get(client.updateFilter("update.none", CONTENT, 1)).isSuccess());
        // Content whose values are null is refused with the same message as null content.
        assertFault("Invalid filter content error message", get(client.updateFilter("update.f", new FilterContent("1", "d", null), 1)));
    }

    @Test
    void deleteFilterRemovesIt() throws Exception {
        get(client.createFilter("delete.f", CONTENT, 1));

        assertTrue(get(client.deleteFilter("delete.f")).isSuccess());

        assertFalse(get(client.getFilterInfo("delete.f")).isSuccess());
        // Once deleted, the id is gone, so a second delete fails.
        assertFalse(get(client.deleteFilter("delete.f")).isSuccess());
        assertFault("Invalid filterId", get(client.deleteFilter("")));
    }

    @Test
    void filterListGivesEveryFilterWithOrWithoutDetails() throws Exception {
        get(client.createFilter("list.f", CONTENT, 1));

        // The flag decides whether each entry carries its content or only its id.
        List<FilterInfo> detailed = get(client.getFilterList(true)).getFilterList();
        List<FilterInfo> idsOnly = get(client.getFilterList(false)).getFilterList();

        // Other tests may have left filters behind, so the entry is found by id, and get() throws
        // if it is missing.
        FilterInfo withDetails = detailed.stream().filter(f -> f.getFilterId().equals("list.f")).findFirst().get();
        FilterInfo withoutDetails = idsOnly.stream().filter(f -> f.getFilterId().equals("list.f")).findFirst().get();
        assertEquals(CONTENT.getValues(), withDetails.getFilterContent().getValues());
        assertNull(withoutDetails.getFilterContent());
        // Both forms list the same filters; only the detail differs.
        assertEquals(detailed.size(), idsOnly.size());
    }

    @Test
    void filterCallsOnAClosedClientAnswerClientNotInitialized() throws Exception {
        // A separate client, closed before use, so the shared client stays open for closeClient.
        NotificationFilterClient closed = ClientFactory.createFilterClient(params());
        get(closed.close());

        // Calls after close still complete their futures, with a fault instead of an exception.
        assertFault("Client not initialized", get(closed.getFilterList(true)));
        assertFault("Client not initialized", get(closed.createFilter("closed.f", CONTENT, 1)));
    }

    @Test
    void publishThroughAFilterSendsVersion110WithTheFilterId() throws Exception {
        get(client.createFilter("publish.f", CONTENT, 1));

        // The last argument names the filter to publish through; it must already exist.
        PublishResult result = get(client.publish("filtered.topic", "filtered", null, 60L, "publish.f"));

        assertTrue(result.isSuccess());
        // Publishing through an unknown filter fails.
        assertFalse(get(client.publish("filtered.topic", "filtered", null, 60L, "publish.none")).isSuccess());
        // The log line may arrive after the future completes, so this polls up to 100 times at 50
        // ms, about 5 seconds; the trailing quote makes "publish.f" match only as a whole JSON
        // string.
        for (int wait = 0; wait < 100 && logLines.stream().noneMatch(l -> l.contains("publish.f\"")); wait++) {
            Thread.sleep(50);
        }
        // Picks the logged publish request that names the filter, not some other line that
        // mentions it.
        String request = logLines.stream().filter(l -> l.contains("aps.publishNotification") && l.contains("publish.f\""))
                .findFirst().get();
        // Whitespace is stripped so formatting cannot matter; "1.1.0" must come right before the
        // uuid key, and the request text is the failure message.
        assertTrue(request.replaceAll("\\s", "").contains("\"version\":\"1.1.0\",\"uuid\""), request);
    }
}
