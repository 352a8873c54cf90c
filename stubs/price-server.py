#!/usr/bin/env python3
"""Stand-in for the app's price server, which can't be had here.

Serves the four services the app's Retrofit interface names (spot prices, coin prices, news and
banners) on localhost only, computing each answer from a small data file (price-server-data.json
beside this file, or the path given as the first argument) and the query.
Usage: python3 stubs/price-server.py [data.json] [port]   (port 8089 by default, as app_url says)
"""
import json
import sys
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

DATA = Path(sys.argv[1]) if len(sys.argv) > 1 else Path(__file__).with_name("price-server-data.json")
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 8089
# How far back from the newest stored row each range reaches.
RANGES = {"1-day": timedelta(days=1), "30-days": timedelta(days=30), "60-days": timedelta(days=60),
          "6-months": timedelta(days=183), "1-year": timedelta(days=365),
          "5-years": timedelta(days=5 * 365 + 1), "10-years": timedelta(days=3653)}


def parse(text):
    return datetime.strptime(text, "%Y-%m-%d %H:%M:%S")


def iso(moment):
    return moment.replace(tzinfo=timezone.utc).strftime("%Y-%m-%dT%H:%M:%S%z")


def change(current, before):
    delta = round(float(current) - float(before), 2)
    return "0.00" if delta == 0 else f"{delta:+.2f}"


def spot_prices(data, query):
    metal = query.get("type", [""])[0]
    span = RANGES.get(query.get("range", ["1-day"])[0])
    if metal not in data["metals"] or span is None:
        return 400, {"status": "error", "error": "unknown type or range"}
    rows = sorted(((parse(t), p) for t, p in data["metals"][metal]), reverse=True)
    rows = [(t, p) for t, p in rows if t >= rows[0][0] - span]
    values = [float(p) for _, p in rows]
    state = {"min": f"{min(values):.2f}", "max": f"{max(values):.2f}", "cur": rows[0][1],
             "last": iso(rows[0][0]), "change": change(rows[0][1], rows[-1][1])}
    return 200, {"status": "ok", "prices": [state], "rows": [
        {"c": [{"v": f"Date({t.year},{t.month - 1},{t.day},{t.hour},{t.minute},{t.second})"}, {"v": p}]}
        for t, p in rows]}


def coin_prices(data, query):
    return 200, {"status": "ok", "coins": [
        {"name": c["name"], "price": c["price"], "lastUpdate": iso(parse(c["updated"])),
         "change": change(c["price"], c["previous"])} for c in data["coins"]]}


def news(data, query):
    items = sorted(data["news"], key=lambda item: parse(item["pubDate"]), reverse=True)
    return 200, {"status": "ok", "message": "" if items else "No news at the moment.",
                 "items": [dict(item, pubDate=iso(parse(item["pubDate"]))) for item in items]}


def banners(data, query):
    return 200, {"banners": data["banners"]}


SERVICES = {"/services/spot_price_service.php": spot_prices, "/services/coin_price_service.php": coin_prices,
            "/services/news_service.php": news, "/services/banner_service.php": banners}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        service = SERVICES.get(url.path)
        if service is None:
            status, body = 404, {"status": "error", "error": "not found"}
        else:
            # The data file is read on every request, so an edit shows on the next load.
            status, body = service(json.loads(DATA.read_text()), parse_qs(url.query))
        payload = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print(f"price server stand-in on http://localhost:{PORT}/ with {DATA}", flush=True)
    server.serve_forever()
