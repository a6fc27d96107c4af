# Stand-in for the IPTV panel (player_api.php protocol) that the app logs in to;
# serves its answers from panel.json beside it. Not the real panel.
# Usage: python3 stubs/panel/panel.py [port]   (default 8087, binds 127.0.0.1)
import base64
import json
import os
import sys
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "panel.json"), encoding="utf-8") as f:
    DATA = json.load(f)
ACCOUNT = DATA["account"]
FMT = "%Y-%m-%d %H:%M:%S"


def b64(text):
    return base64.b64encode(text.encode("utf-8")).decode("ascii")


def by_category(items, q):
    cat = q.get("category_id")
    return [i for i in items if cat is None or str(i["category_id"]) == cat]


def epg(stream_id, only_current, limit):
    ch = next((c for c in DATA["live_streams"] if str(c["stream_id"]) == stream_id), None)
    if ch is None:
        return []
    now = datetime.now(timezone.utc)
    base = now.replace(minute=0, second=0, microsecond=0) - timedelta(hours=2)
    out = []
    for i, (title, desc) in enumerate(ch["programmes"]):
        start, end = base + timedelta(hours=i), base + timedelta(hours=i + 1)
        if only_current and end <= now:
            continue
        out.append({"id": f"{ch['stream_id']}{i}", "epg_id": ch["epg_channel_id"], "title": b64(title), "lang": "en",
                    "start": start.strftime(FMT), "end": end.strftime(FMT), "description": b64(desc),
                    "channel_id": ch["epg_channel_id"], "start_timestamp": str(int(start.timestamp())),
                    "stop_timestamp": str(int(end.timestamp())), "now_playing": 1 if start <= now < end else 0,
                    "has_archive": 1 if end <= now and ch["tv_archive"] == 1 else 0})
    return out[:limit] if limit is not None else out


def series_info(series_id):
    s = next((s for s in DATA["series"] if str(s["series_id"]) == series_id), None)
    if s is None:
        return {"seasons": [], "info": {}, "episodes": {}}
    episodes = {n: [{"id": e[0], "episode_num": k + 1, "title": e[1], "container_extension": "mp4",
                     "season": int(n), "info": {"plot": e[2]}} for k, e in enumerate(eps)]
                for n, eps in s["seasons"].items()}
    return {"seasons": [{"season_number": int(n), "name": f"Season {n}"} for n in s["seasons"]],
            "info": {k: s[k] for k in ("name", "cover", "plot", "category_id")}, "episodes": episodes}


def api(q, host, default_port):
    action = q.get("action")
    if action is None:
        now = datetime.now(timezone.utc)
        h = urlsplit("//" + (host or "127.0.0.1"))
        return {"user_info": {"username": q["username"], "password": q["password"], "auth": 1, "status": "Active",
                              "exp_date": None, "max_connections": "1"},
                "server_info": {"url": h.hostname or "127.0.0.1", "port": str(h.port or default_port),
                                "server_protocol": "http", "timezone": "UTC", "timestamp_now": int(now.timestamp()),
                                "time_now": now.strftime(FMT)}}
    if action in ("get_live_categories", "get_vod_categories", "get_series_categories"):
        return by_category(DATA[action[4:]], q)
    if action == "get_live_streams":
        return [dict({k: v for k, v in c.items() if k != "programmes"}, num=n + 1, stream_type="live")
                for n, c in enumerate(by_category(DATA["live_streams"], q))]
    if action == "get_vod_streams":
        return [dict(m, num=n + 1, stream_type="movie", container_extension="mp4")
                for n, m in enumerate(by_category(DATA["vod_streams"], q))]
    if action == "get_series":
        return [dict({k: v for k, v in s.items() if k != "seasons"}, num=n + 1)
                for n, s in enumerate(by_category(DATA["series"], q))]
    if action == "get_series_info":
        return series_info(q.get("series_id", ""))
    if action == "get_short_epg":
        limit = q.get("limit", "4")
        return {"epg_listings": epg(q.get("stream_id", ""), True, int(limit) if limit.isdigit() else 4)}
    if action == "get_simple_data_table":
        return {"epg_listings": epg(q.get("stream_id", ""), False, None)}
    return []


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        ok = lambda u, p: u == ACCOUNT["username"] and p == ACCOUNT["password"]
        parts = url.path.strip("/").split("/")
        if url.path == "/player_api.php":
            if ok(q.get("username"), q.get("password")):
                result = api(q, self.headers.get("Host"), self.server.server_address[1])
            else:
                result = {"user_info": {"auth": 0}}
            self.send(200, json.dumps(result, ensure_ascii=False).encode("utf-8"), "application/json")
        elif ((len(parts) == 4 and parts[0] in ("live", "movie", "series")) or
              (len(parts) == 6 and parts[0] == "timeshift")) and "." in parts[-1]:
            if ok(parts[1], parts[2]):
                self.send(200, f"STREAM {url.path}\n".encode("utf-8"), "video/mp2t")
            else:
                self.send(401, b"Unauthorized\n", "text/plain")
        else:
            self.send(404, b"Not Found\n", "text/plain")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8087
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
