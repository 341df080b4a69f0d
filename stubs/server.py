#!/usr/bin/env python3
"""Stand-in for the app's back end (the .asmx web services on its several hosts) and the YouTube Data API,
which can't be reached from here. It answers GET and form POST requests on 127.0.0.1:80 (http) and :443
(https, a self-signed certificate for the hosts that the app reaches by https, made at start) from
stubs/data.json; the tokens, views and feedback it is sent are kept in memory and show in later answers,
and at /state, each piece of feedback with how it came ("POST https").

Usage: server.py WORKDIR   (WORKDIR gets the certificate, the truststore for the app's JVM and server.log)
"""
import json
import os
import ssl
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
WORK = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "target"))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
STATE = {"tokens": {}, "notificationViews": {}, "newsViews": {}, "itemViews": {}, "feedback": []}
LOCK = threading.Lock()
os.makedirs(WORK, exist_ok=True)
LOG = open(os.path.join(WORK, "server.log"), "a", encoding="utf-8", buffering=1)


class NotFound(Exception):
    pass


def app(q):
    for a in DATA["apps"]:
        if str(a["AppID"]) == q.get("AppID") and q.get("AdminID", str(a["AdminID"])) == str(a["AdminID"]):
            return a
    raise NotFound("no app %s of admin %s" % (q.get("AppID"), q.get("AdminID")))


def panels():
    for a in DATA["apps"]:
        for p in a["Penal"]:
            yield p


def count(table, key):
    with LOCK:
        STATE[table][key] = STATE[table].get(key, 0) + 1
        return STATE[table][key]


def save_token(q):
    with LOCK:
        STATE["tokens"].setdefault(q["AppID"], [])
        if q["TokenID"] not in STATE["tokens"][q["AppID"]]:
            STATE["tokens"][q["AppID"]].append(q["TokenID"])
        n = len(STATE["tokens"][q["AppID"]])
    return {"Tokens": n}, "token %s stored for app %s (%d tokens)" % (q["TokenID"], q["AppID"], n)


def custom_ads(q):
    a = app(q)
    penal = [{"ID": p["ID"], "Name": p["Name"], "PenalItem": p["items"][:DATA["firstItems"]]} for p in a["Penal"]]
    return ({"Message": a["Message"], "RedirectLink": a["RedirectLink"], "Ads": a["Ads"], "Penal": penal},
            "app %s: %d promoted apps, %d panels" % (a["AppID"], len(a["Ads"]), len(penal)))


def panel_items(q):
    for p in panels():
        if str(p["ID"]) == q.get("PenalID"):
            # a panel with no items is answered with a null list
            return {"Penal": p["items"] or None}, "panel %s: %d items" % (p["ID"], len(p["items"]))
    raise NotFound("no panel %s" % q.get("PenalID"))


def news(q):
    a, page, size = app(q), int(q["RowId"]), DATA["pageSize"]
    rows = [dict(n, Views=n["Views"] + STATE["newsViews"].get(str(n["ID"]), 0))
            for n in a["News"][page * size:(page + 1) * size]]
    return {"News": rows}, "app %s news page %d: %d items" % (a["AppID"], page, len(rows))


def feedback(q):
    app(q)
    with LOCK:
        STATE["feedback"].append({k: q.get(k) for k in ("AppID", "Name", "Email", "Message", "Via")})
        n = len(STATE["feedback"])
    return {"Saved": n}, "feedback %d from %s <%s>: %s" % (n, q.get("Name"), q.get("Email"), q.get("Message"))


def playlist_items(q):
    if not q.get("key"):
        return 403, {"error": {"code": 403, "message": "The request is missing a valid API key."}}, "no key"
    videos = DATA["playlists"].get(q.get("playlistId"))
    if videos is None:
        raise NotFound("no playlist %s" % q.get("playlistId"))
    items = [{"id": v["id"], "snippet": {"title": v["title"], "resourceId": {"videoId": v["videoId"]},
                                         "thumbnails": {"medium": {"url": "http://data.example/img/%s.jpg" % v["videoId"]}}}}
             for v in videos[:int(q.get("maxResults", "5"))]]
    return 200, {"items": items}, "playlist %s: %d videos" % (q["playlistId"], len(items))


def counter(table, param):
    def handle(q):
        n = count(table, q[param])
        return {"Views": n}, "%s %s counted: %d" % (param, q[param], n)
    return handle


ROUTES = {
    "/DataCollector.asmx/SaveTokenID": save_token,
    "/DataCollector.asmx/UpdateNoticficationViews": counter("notificationViews", "NoticficationID"),
    "/DataCollector.asmx/UpdateNewsViews": counter("newsViews", "NewsID"),
    "/ws_main.asmx/UpdateViews": counter("itemViews", "CartoonID"),
    "/DataCollector.asmx/GetAppDetailByAppIDAndAdminID": lambda q: (app(q)["settings"], "settings of app %s" % q["AppID"]),
    "/DataCollector.asmx/GetAllAdsByAppIDAndAdminID": custom_ads,
    "/DataCollector.asmx/GetAllCustomPenalByAppIDAndAdminID": custom_ads,
    "/DataCollector.asmx/GetAllPenalItemsByPenalID": panel_items,
    "/DataCollector.asmx/GetNews": news,
    "/DataCollector.asmx/FeedBack": feedback,
    "/state": lambda q: (STATE, "state"),
}


class Handler(BaseHTTPRequestHandler):
    scheme = "http"

    def do_GET(self):
        self.answer("")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", "0"))).decode("utf-8"))

    def answer(self, form):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query + "&" + form, keep_blank_values=True).items()}
        q["Via"] = "%s %s" % (self.command, self.scheme)
        try:
            if url.path == "/youtube/v3/playlistItems":
                status, body, effect = playlist_items(q)
            elif url.path in ROUTES:
                (body, effect), status = ROUTES[url.path](q), 200
            else:
                raise NotFound("no such service")
        except NotFound as e:
            status, body, effect = 404, {"Message": str(e)}, str(e)
        except (KeyError, ValueError) as e:
            status, body, effect = 500, {"Message": "bad request: %r" % e}, "bad request: %r" % e
        LOG.write("%s %s://%s%s -> %d %s\n"
                  % (self.command, self.scheme, self.headers.get("Host"), self.path, status, effect))
        out = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, *args):
        pass


class SecureHandler(Handler):
    scheme = "https"


def certificate():
    cert, key, store = (os.path.join(WORK, n) for n in ("stub-cert.pem", "stub-key.pem", "stub-truststore.p12"))
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-keyout", key,
                    "-out", cert, "-subj", "/CN=www.googleapis.com", "-addext",
                    "subjectAltName=DNS:www.googleapis.com,DNS:feedback.example,DNS:apps.feedback-host.example"],
                   check=True, capture_output=True)
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert, "-keystore", store,
                    "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


def main():
    tls = certificate()
    plain = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    secure = ThreadingHTTPServer(("127.0.0.1", 443), SecureHandler)
    secure.socket = tls.wrap_socket(secure.socket, server_side=True)
    LOG.write("stand-in server listening on 127.0.0.1:80 and :443\n")
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    plain.serve_forever()


if __name__ == "__main__":
    main()
