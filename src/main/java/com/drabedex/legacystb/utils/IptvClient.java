package com.drabedex.legacystb.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the chosen IPTV panel (player_api.php protocol).
 */
public class IptvClient {
    private final String urlAll;
    private final String urlAllName;
    private String url = "";

    /** @param urlAll JSON array of the server URLs, urlAllName of their names */
    public IptvClient(String urlAll, String urlAllName) {
        this.urlAll = urlAll;
        this.urlAllName = urlAllName;
    }

    public String getUrlAll() {
        return urlAll;
    }

    public String getUrlAllName() {
        return urlAllName;
    }

    /** @param url the chosen server, protocol://authority */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return "";
    }

    public String getShakUrl() {
        return url;
    }

    public String login(String query) throws IOException {
        return get(url + "/player_api.php?" + query);
    }

    public String authenticate(String user, String pass) throws IOException {
        return get(apiUrl(user, pass));
    }

    public String getSeries(String user, String pass) throws IOException {
        return getAction(user, pass, "get_series");
    }

    /** @param action the action and its own parameters, such as "get_series_info&series_id=1" */
    public String getAction(String user, String pass, String action) throws IOException {
        return get(apiUrl(user, pass) + "&action=" + action);
    }

    /** @param kind live, movie, series or timeshift; file the rest of the path, such as "12.ts" */
    public String getStreamUrl(String user, String pass, String kind, String file) {
        return url + "/" + kind + "/" + user + "/" + pass + "/" + file;
    }

    /** Reads at most maxBytes of an action's answer and returns how many bytes came. */
    public int download(String user, String pass, String action, int maxBytes) throws IOException {
        return read(apiUrl(user, pass) + "&action=" + action, maxBytes).size();
    }

    private String apiUrl(String user, String pass) throws IOException {
        return url + "/player_api.php?username=" + URLEncoder.encode(user, "UTF-8")
                + "&password=" + URLEncoder.encode(pass, "UTF-8");
    }

    private String get(String address) throws IOException {
        return read(address, Integer.MAX_VALUE).toString(StandardCharsets.UTF_8.name());
    }

    private ByteArrayOutputStream read(String address, int maxBytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < maxBytes && (n = in.read(buffer, 0, Math.min(buffer.length, maxBytes - out.size()))) > 0)
                out.write(buffer, 0, n);
            return out;
        } finally {
            connection.disconnect();
        }
    }
}
