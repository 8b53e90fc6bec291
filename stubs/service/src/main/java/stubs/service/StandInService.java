/*
 * STAND-IN: not the real AuthNZ token service nor the real notification service, neither of which
 * can be had here. A small working replacement, written from what the client sends and reads
 * (messages/request, messages/response, ResultTypeFactory, GsonUtils), for the tests, the example
 * and local runs. It keeps everything in memory and listens on localhost only.
 *
 *   AuthNZ:               POST http://localhost:<port>/authnz  (aps.getAPSToken)
 *   notification service: POST http://localhost:<port>/<anything else>, e.g. /notifications/<application>
 *
 * It also answers requests that reach it as an HTTP proxy (absolute URI in the request line).
 * Settings (system properties): standin.port (default 8765), standin.getMessagesPerSecond
 * (aps.getMessages requests allowed per second; default -1, no limit).
 */
package stubs.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInService {

    /** A fault to send back: a top-level one for the envelope, or one of a message's messageFaults. */
    private static class Fault extends Exception {
        final String faultCode;

        Fault(String faultCode, String message) {
            super(message);
            this.faultCode = faultCode;
        }

        JsonObject toJson() {
            JsonObject fault = new JsonObject();
            fault.addProperty("faultCode", faultCode);
            fault.addProperty("message", getMessage());
            return fault;
        }
    }

    /** A published notification; status per device, "new" until that device acknowledges it. */
    private static class StoredNotification {
        long sequence;
        String id;
        String topic;
        String shortContent;
        String longContent;
        String filterId;
        Instant published;
        Instant expires;
        final Map<String, String> statusByDevice = new HashMap<>();

        String statusFor(String deviceId) {
            String status = statusByDevice.get(deviceId);
            return status == null ? "new" : status;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, StoredNotification> notifications = new LinkedHashMap<>();
    private final Map<String, JsonObject> filters = new HashMap<>();
    private long lastSequence;
    private volatile int getMessagesPerSecond;
    private long currentSecond;
    private int getMessagesThisSecond;

    public StandInService(int port, int getMessagesPerSecond) throws IOException {
        this.getMessagesPerSecond = getMessagesPerSecond;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/authnz", exchange -> answer(exchange, this::authNz));
        server.createContext("/", exchange -> answer(exchange, this::notificationService));
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8765);
        StandInService service = new StandInService(port, Integer.getInteger("standin.getMessagesPerSecond", -1));
        service.start();
        System.out.println("Stand-in service listening: AuthNZ URL http://localhost:" + service.getPort()
                + "/authnz, notification service URL http://localhost:" + service.getPort() + "/notifications");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Changes the limit while running; a negative value means no limit. */
    public void setGetMessagesPerSecond(int getMessagesPerSecond) {
        this.getMessagesPerSecond = getMessagesPerSecond;
    }

    private interface Handler {
        JsonObject handle(JsonObject request);
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        JsonObject response;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            response = handler.handle(JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (RuntimeException e) {
            response = new JsonObject();
            response.add("fault", new Fault("Request.Invalid", "The request is not a JSON envelope: " + e.getMessage()).toJson());
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonArray messages(JsonObject request) {
        JsonArray messages = request.getAsJsonArray("messages");
        return messages == null ? new JsonArray() : messages;
    }

    /** The envelope of a response: the request's version and uuid, and its messages answered in order. */
    private static JsonObject envelope(JsonObject request) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("version", string(request, "version"));
        envelope.addProperty("uuid", string(request, "uuid"));
        return envelope;
    }

    /** A response message: the request message's fields, with type + "Response". */
    private static JsonObject responseTo(JsonObject message) {
        JsonObject response = new JsonObject();
        for (String name : new String[] {"version", "uuid", "application", "service", "mode"}) {
            if (message.has(name)) {
                response.add(name, message.get(name));
            }
        }
        response.addProperty("msgType", string(message, "msgType") + "Response");
        return response;
    }

    private static void addFault(JsonObject response, Fault fault) {
        JsonArray faults = new JsonArray();
        faults.add(fault.toJson());
        response.add("messageFaults", faults);
    }

    // ---- AuthNZ ----

    private JsonObject authNz(JsonObject request) {
        JsonObject envelope = envelope(request);
        JsonArray responses = new JsonArray();
        for (JsonElement element : messages(request)) {
            JsonObject message = element.getAsJsonObject();
            JsonObject response = responseTo(message);
            JsonObject data = message.getAsJsonObject("data");
            String mwaToken = string(data == null ? null : data.getAsJsonObject("tokenInfoRequest"), "mwaToken");
            if (!"aps.getAPSToken".equals(string(message, "msgType"))) {
                addFault(response, new Fault("Message.Unsupported", "Unknown message type " + string(message, "msgType")));
            } else if (mwaToken == null || mwaToken.isEmpty()) {
                addFault(response, new Fault("Token.Missing", "tokenInfoRequest carries no mwaToken"));
            } else {
                String apsToken = UUID.randomUUID().toString();
                issuedTokens.add(apsToken);
                JsonObject tokenInfo = new JsonObject();
                tokenInfo.addProperty("apsToken", apsToken);
                tokenInfo.addProperty("apsTokenExpirationDateTime", Instant.now().plusSeconds(3600).toString());
                tokenInfo.addProperty("userId", "user-" + Integer.toHexString(mwaToken.hashCode()));
                JsonObject tokenData = new JsonObject();
                tokenData.add("tokenInfoResponse", tokenInfo);
                response.add("data", tokenData);
            }
            responses.add(response);
        }
        envelope.add("messages", responses);
        return envelope;
    }

    // ---- notification service ----

    private JsonObject notificationService(JsonObject request) {
        JsonObject envelope = envelope(request);
        String token = string(request, "token");
        if (token == null || !issuedTokens.contains(token)) {
            envelope.add("fault", new Fault("Token.Invalid", "The request's token was not issued by the AuthNZ service").toJson());
            return envelope;
        }
        String deviceId = string(request, "deviceId");
        envelope.addProperty("userId", string(request, "userId"));
        envelope.addProperty("deviceId", deviceId);

        boolean overCapacity = false;
        for (JsonElement element : messages(request)) {
            if ("aps.getMessages".equals(string(element.getAsJsonObject(), "msgType"))) {
                overCapacity = !allowGetMessagesRequest();
                break;
            }
        }

        JsonArray responses = new JsonArray();
        for (JsonElement element : messages(request)) {
            JsonObject message = element.getAsJsonObject();
            JsonObject response = responseTo(message);
            try {
                response.add("data", handle(string(message, "msgType"), message.getAsJsonObject("data"), deviceId, overCapacity));
            } catch (Fault fault) {
                addFault(response, fault);
            } catch (RuntimeException e) {
                addFault(response, new Fault("Message.Invalid", "The message could not be read: " + e));
            }
            responses.add(response);
        }
        envelope.add("messages", responses);
        return envelope;
    }

    private synchronized boolean allowGetMessagesRequest() {
        if (getMessagesPerSecond < 0) {
            return true;
        }
        long second = System.currentTimeMillis() / 1000;
        if (second != currentSecond) {
            currentSecond = second;
            getMessagesThisSecond = 0;
        }
        return ++getMessagesThisSecond <= getMessagesPerSecond;
    }

    private synchronized JsonObject handle(String msgType, JsonObject data, String deviceId, boolean overCapacity) throws Fault {
        JsonObject out = new JsonObject();
        switch (String.valueOf(msgType)) {
            case "aps.publishNotification":
                out.addProperty("notificationId", publish(data));
                return out;
            case "aps.getMessages":
                if (overCapacity) {
                    throw new Fault("ServerCapacity.Exceeded", "Server cannot handle additional requests at this time, please try again later");
                }
                return getMessages(data, deviceId);
            case "aps.getNotificationLongContent":
                out.addProperty("longContent", find(data).longContent);
                return out;
            case "aps.acknowledgeNotification":
                find(data).statusByDevice.put(deviceId, "read");
                break;
            case "aps.deleteNotification":
                find(data).statusByDevice.put(deviceId, "deleted");
                break;
            case "aps.revokeNotification":
                notifications.remove(find(data).id);
                break;
            case "aps.createFilter":
                if (filters.containsKey(string(data, "filterId"))) {
                    throw new Fault("Filter.Exists", "Filter " + string(data, "filterId") + " exists already");
                }
                storeFilter(data, Instant.now().toString(), null);
                break;
            case "aps.updateFilter":
                storeFilter(data, string(findFilter(data), "createdDateTime"), Instant.now().toString());
                break;
            case "aps.deleteFilter":
                filters.remove(string(findFilter(data), "filterId"));
                break;
            case "aps.getFilterInfo":
                return findFilter(data);
            case "aps.getFilterList":
                JsonArray list = new JsonArray();
                boolean includeDetails = data.get("includeDetails").getAsBoolean();
                for (JsonObject filter : filters.values()) {
                    JsonObject idOnly = new JsonObject();
                    idOnly.addProperty("filterId", string(filter, "filterId"));
                    list.add(includeDetails ? filter : idOnly);
                }
                out.add("filters", list);
                return out;
            default:
                throw new Fault("Message.Unsupported", "Unknown message type " + msgType);
        }
        out.addProperty("isSuccess", true);
        return out;
    }

    private String publish(JsonObject data) throws Fault {
        String filterId = string(data, "filterId");
        if (filterId != null && !filters.containsKey(filterId)) {
            throw new Fault("Filter.NotFound", "No filter " + filterId);
        }
        StoredNotification notification = new StoredNotification();
        notification.sequence = ++lastSequence;
        notification.id = UUID.randomUUID().toString();
        notification.topic = string(data, "topic");
        notification.shortContent = string(data, "shortContent");
        notification.longContent = string(data, "longContent");
        notification.filterId = filterId;
        notification.published = Instant.now();
        notification.expires = notification.published.plusSeconds(Long.parseLong(string(data, "timeToLive")));
        notifications.put(notification.id, notification);
        return notification.id;
    }

    private JsonObject getMessages(JsonObject data, String deviceId) {
        String topic = string(data, "topic");
        String status = string(data, "status");
        String limitText = string(data, "limit");
        int limit = limitText == null || limitText.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limitText);

        List<StoredNotification> matching = new ArrayList<>();
        Instant now = Instant.now();
        for (StoredNotification notification : notifications.values()) {
            boolean topicMatches = topic.endsWith("*")
                    ? notification.topic.startsWith(topic.substring(0, topic.length() - 1))
                    : notification.topic.equals(topic);
            String deviceStatus = notification.statusFor(deviceId);
            if (topicMatches && now.isBefore(notification.expires) && !"deleted".equals(deviceStatus)
                    && (status == null || status.equals(deviceStatus))) {
                matching.add(notification);
            }
        }
        Collections.reverse(matching);

        JsonArray list = new JsonArray();
        for (StoredNotification notification : matching.subList(0, Math.min(limit, matching.size()))) {
            JsonObject json = new JsonObject();
            json.addProperty("notificationId", notification.id);
            json.addProperty("publisherTopic", notification.topic);
            json.addProperty("shortContent", notification.shortContent);
            json.addProperty("status", notification.statusFor(deviceId));
            json.addProperty("waterMark", String.valueOf(notification.sequence));
            json.addProperty("publicationDateTime", notification.published.toString());
            json.addProperty("expirationDateTime", notification.expires.toString());
            list.add(json);
        }

        JsonObject out = new JsonObject();
        out.addProperty("topic", topic);
        if (list.size() > 0) {
            out.addProperty("maxWaterMark", string(list.get(0).getAsJsonObject(), "waterMark"));
            out.addProperty("minWaterMark", string(list.get(list.size() - 1).getAsJsonObject(), "waterMark"));
        }
        out.addProperty("hasMore", matching.size() > list.size());
        out.add("notifications", list);
        return out;
    }

    private StoredNotification find(JsonObject data) throws Fault {
        StoredNotification notification = notifications.get(string(data, "notificationId"));
        if (notification == null) {
            throw new Fault("Notification.NotFound", "No notification " + string(data, "notificationId"));
        }
        return notification;
    }

    private JsonObject findFilter(JsonObject data) throws Fault {
        JsonObject filter = filters.get(string(data, "filterId"));
        if (filter == null) {
            throw new Fault("Filter.NotFound", "No filter " + string(data, "filterId"));
        }
        return filter;
    }

    private void storeFilter(JsonObject data, String createdDateTime, String updatedDateTime) {
        JsonObject filter = new JsonObject();
        filter.addProperty("filterId", string(data, "filterId"));
        filter.add("weight", data.get("weight"));
        filter.add("content", data.get("content"));
        filter.addProperty("createdDateTime", createdDateTime);
        filter.addProperty("updatedDateTime", updatedDateTime);
        filters.put(string(data, "filterId"), filter);
    }
}
