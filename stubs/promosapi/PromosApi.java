/*
 * Stand-in for the promos API server, which can't be had here. On 127.0.0.1 it answers the paths of
 * PromosService with JSON computed on each request from data.json beside this file, and serves the
 * PNG files under img/. "{base}" in the data stands for its own URL.
 */
package promosapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PromosApi {

    private static final String DIR = "stubs/promosapi/";
    private final HttpServer server;

    /** Starts serving on the given port, 0 for a free one. */
    public PromosApi(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String[] parts = path.split("/");
        byte[] body;
        if (parts[0].equals("img")) {
            body = Files.readAllBytes(Paths.get(DIR, path));
        } else {
            String text = new String(Files.readAllBytes(Paths.get(DIR, "data.json")),
                    StandardCharsets.UTF_8).replace("{base}", url());
            JsonElement answer = answer(new Gson().fromJson(text, JsonObject.class), parts);
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static JsonElement answer(JsonObject data, String[] parts) {
        JsonArray categories = data.getAsJsonArray("categories");
        JsonArray promos = data.getAsJsonArray("promos");
        switch (parts[0] + "/" + parts.length) {
            case "maincategories/1":
                return data.get("maincategories");
            case "categories/1":
                return categories;
            case "CategoriesByIdmain/2":
                return select(categories, "id_Maincategorie", parts[1]);
            case "categories/3":
                return parts[2].equals("promos") ? select(promos, "categorie", parts[1]) : null;
            case "promos/2":
                JsonArray found = select(promos, "id", parts[1]);
                return found.size() == 0 ? null : found.get(0);
            default:
                return null;
        }
    }

    /** The items whose key, or the id of the object under key, is id. */
    private static JsonArray select(JsonArray items, String key, String id) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            JsonElement value = item.getAsJsonObject().get(key);
            if (value != null && value.isJsonObject()) {
                value = value.getAsJsonObject().get("id");
            }
            if (value != null && value.getAsString().equals(id)) {
                selected.add(item);
            }
        }
        return selected;
    }
}
