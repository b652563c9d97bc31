#!/usr/bin/env python3
"""Stand-in for the conference CMS server that the app talks to.

This is NOT the real CMS: it is a small local replacement for development and tests, written
with Python's standard library only. At start it builds its files into a working folder (a
fresh temp dir, or --dir DIR) from the text kept beside it:
  download.sql       -> <PUBLIC_FOLDER>/database-download.sqlite (sample content)
  conferenceInfo.sql -> uploads/conferenceInfo.sqlite (empty schema for the user's own data)
  uploads/skin.zip, and a placeholder PNG or one-page PDF for every /uploads/ name in the data.
It answers on 127.0.0.1 only and prints "PORT <n>" once it listens.

  python3 cms.py PORT [--dir DIR]     serve (PORT 0 = any free port)
  python3 cms.py --chat-users [--dir DIR]
      print "<users.id> <userAPIKey>" for each user with chatDisplay 1, without serving

Endpoints: see the Handler docstring below.
"""
import argparse
import json
import os
import re
import sqlite3
import struct
import sys
import tempfile
import threading
import zipfile
import zlib
from datetime import datetime, time, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
APP_API_KEY = "demo292"            # the app stores it behind its (empty) app_secret resource
PUBLIC_FOLDER = "public"           # the app stores it behind its (empty) public_secret resource
MAIN_EVENT_KEY = "EVK-HARBOURLIGHT"
CHAT_PREFIX = "attendee-"
COLOURS = {"FONTCOLOR": "#1E2A36", "ALTCOLOR": "#F2F5F8", "HEADERCOLOR": "#0B3D66",
           "SIDECOLOR": "#FFFFFF"}
# Skin images the screens read straight from the app's data folder: name -> (w, h, colour).
SKIN = {"back.png": (120, 48, (11, 61, 102)), "bottomNavBarAlpha.png": (640, 64, (30, 42, 54)),
        "slideButton.png": (300, 90, (31, 111, 178)), "long.png": (240, 56, (19, 122, 127)),
        "mid.png": (160, 56, (46, 139, 87)), "topBarHome.png": (640, 120, (8, 47, 80)),
        "tweet.png": (64, 64, (29, 161, 242)), "icon.png": (64, 64, (230, 126, 34))}
# Placeholder images by name prefix ("banner-x.png" is a banner); "-xl" doubles the size.
KINDS = {"banner": (640, 120, (11, 61, 102)), "icon": (64, 64, (230, 126, 34)),
         "thumb": (96, 96, (19, 122, 127)), "photo": (128, 128, (142, 68, 173)),
         "logo": (160, 80, (39, 174, 96)), "sponsor": (320, 480, (212, 160, 23)),
         "page": (320, 180, (52, 152, 219)), "floor": (480, 320, (127, 140, 141))}
SAFE_NAME = re.compile(r"^[A-Za-z0-9][A-Za-z0-9._-]*$")
TIMES = re.compile(r"\{\{NOW(?:([+-]\d+)([HM]))?\}\}|\{\{DAY([+-]\d+)? (\d\d):(\d\d)\}\}")
TYPES = {".png": "image/png", ".pdf": "application/pdf", ".zip": "application/zip",
         ".sqlite": "application/octet-stream"}


def read_text(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return f.read()


def fill_times(sql, now):
    """Replace {{NOW+1H}}, {{NOW-30M}}, {{DAY+1 09:00}} ... (see download.sql) by timestamps."""
    def repl(m):
        if m.group(3) is not None or m.group(4) is not None:
            day = now.date() + timedelta(days=int(m.group(3) or 0))
            t = datetime.combine(day, time(int(m.group(4)), int(m.group(5))))
        else:
            n = int(m.group(1) or 0)
            t = now + (timedelta(hours=n) if m.group(2) == "H" else timedelta(minutes=n))
        return t.strftime("%Y-%m-%d %H:%M:%S")
    return TIMES.sub(repl, sql)


def png(w, h, rgb):
    """A solid-colour RGB PNG."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    rows = (b"\x00" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def pdf(title, note):
    """A one-page PDF with two lines of text, with a correct xref table."""
    esc = lambda s: s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    text = "BT /F1 20 Tf 72 720 Td (%s) Tj /F1 12 Tf 0 -30 Td (%s) Tj ET" % (esc(title), esc(note))
    stream = text.encode("latin-1", "replace")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
            b" /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream),
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (i, obj)
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)


def placeholder(name, titles):
    if name.endswith(".pdf"):
        return pdf(titles.get("/uploads/" + name, name), "Harbourlight Health Summit - sample document")
    w, h, rgb = KINDS.get(name.split("-")[0], (64, 64, (128, 128, 128)))
    if "-xl" in name:
        w, h = w * 2, h * 2
    v = zlib.crc32(name.encode())  # a small shade per name, so icons of one kind differ a little
    rgb = tuple(max(0, min(255, c + (v >> (8 * i)) % 41 - 20)) for i, c in enumerate(rgb))
    return png(w, h, rgb)


def uploads_named(con):
    """Every '/uploads/...' value in any column of any table."""
    names = set()
    for (table,) in con.execute("SELECT name FROM sqlite_master WHERE type = 'table'"):
        for col in [r[1] for r in con.execute('PRAGMA table_info("%s")' % table)]:
            q = 'SELECT DISTINCT "%s" FROM "%s" WHERE "%s" LIKE \'/uploads/%%\'' % (col, table, col)
            names.update(v[len("/uploads/"):] for (v,) in con.execute(q))
    return names


class Store:
    """The working folder and the stand-in's state (release, tokens, questions, passwords)."""

    def __init__(self, work):
        self.work, self.lock = work, threading.Lock()
        self.uploads = os.path.join(work, "uploads")
        self.db = os.path.join(work, PUBLIC_FOLDER, "database-download.sqlite")
        os.makedirs(self.uploads, exist_ok=True)
        os.makedirs(os.path.dirname(self.db), exist_ok=True)
        now = datetime.now().replace(second=0, microsecond=0)
        sql_dl, sql_ci = read_text("download.sql"), read_text("conferenceInfo.sql")
        # Release: CRC of the SQL text and of today's date (the relative times move daily).
        self.release = zlib.crc32((sql_dl + sql_ci + now.strftime("%Y-%m-%d")).encode()) % 2000000000 + 1
        ci = os.path.join(self.uploads, "conferenceInfo.sqlite")
        for path in (self.db, ci):
            if os.path.exists(path):
                os.remove(path)
        con = sqlite3.connect(self.db)
        con.executescript(fill_times(sql_dl, now))
        self.passwords = dict(con.execute("SELECT userID, password FROM cmsPasswords"))
        con.execute("DROP TABLE cmsPasswords")
        con.commit()
        con.execute("VACUUM")
        names = uploads_named(con)
        titles = dict(con.execute("SELECT internalURL, abstractTitle FROM abstracts"))
        con.close()
        con = sqlite3.connect(ci)
        con.executescript(sql_ci)
        con.close()
        for name in sorted(names):
            if not SAFE_NAME.match(name):
                print("cms: skipping unsafe upload name %r" % name, file=sys.stderr)
                continue
            with open(os.path.join(self.uploads, name), "wb") as f:
                f.write(placeholder(name, titles))
        with zipfile.ZipFile(os.path.join(self.uploads, "skin.zip"), "w") as z:
            for name, (w, h, rgb) in SKIN.items():
                z.writestr(name, png(w, h, rgb))
        self.tokens, self.questions = {}, []
        self.save_json("tokens.json", self.tokens)
        self.save_json("questions.json", self.questions)

    def save_json(self, name, value):
        with open(os.path.join(self.work, name), "w", encoding="utf-8") as f:
            json.dump(value, f, indent=1)

    def query(self, sql, args=()):
        with self.lock:
            con = sqlite3.connect(self.db)
            try:
                return con.execute(sql, args).fetchall()
            finally:
                con.close()

    def login(self, event_key, login, password):
        rows = self.query(
            "SELECT u.id, u.userAPIKey, u.firstName, u.lastName, u.email, r.role_id, e.attendeeIDMode"
            " FROM users u JOIN usersToEvents ue ON ue.userID = u.id JOIN events e ON e.eventID = ue.eventID"
            " LEFT JOIN role_user r ON r.user_id = u.id"
            " WHERE e.eventAPIKey = ? AND lower(u.username) = lower(?) ORDER BY r.role_id",
            (event_key, login))
        if not rows or not login:
            return {"status": "failed"}
        uid, key, first, last, email, role, mode = rows[0]
        if "&" in (mode or "") and password != self.passwords.get(uid):
            return {"status": "failed"}
        return {"status": "success", "id": uid, "userAPIKey": key, "firstName": first,
                "lastName": last, "email": email, "role": role}

    def set_chat_display(self, bc_id, token, value):
        with self.lock:
            con = sqlite3.connect(self.db)
            try:
                n = con.execute("UPDATE users SET chatDisplay = ? WHERE id = ? AND userAPIKey = ?",
                                (value, bc_id, token)).rowcount
                con.commit()
            finally:
                con.close()
            if n:
                self.release += 1  # a fresh download then sees the change
            return n > 0


class Handler(BaseHTTPRequestHandler):
    """Routes (paths exactly as the app builds them; a proxy-style absolute URL also works):
    GET /indexToDownload.php, /indexDownload.php  one line of config JSON
    GET /device/api/release                       release number, plain text
    GET /<PUBLIC_FOLDER>/database-download.sqlite
    GET /uploads/<name>                           conferenceInfo.sqlite, skin.zip, images, PDFs
    GET /device/post/<AppApiKey>/<token>/FCM/<bcID>            keeps the push token -> "OK"
    GET /device/user/login?eventAPIKey=&login=&password=       JSON status success|failed
    GET /device/user/update/<bcID>/<bcToken>/chatDisplay/<1|0>  "OK" or 403 "ERROR"
    GET /device/api/question-api?eventAPIKey=&pageID=&questionText=&...  JSON status success
    anything else: 404
    """
    store = None
    cms_url = ""

    def log_message(self, fmt, *args):
        sys.stderr.write("cms: %s\n" % (fmt % args))

    def send(self, code, body, ctype="text/plain; charset=utf-8"):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, value, code=200):
        self.send(code, json.dumps(value) + "\n", "application/json")

    def send_file(self, path):
        if not os.path.isfile(path):
            return self.send(404, "not found\n")
        with self.store.lock, open(path, "rb") as f:
            data = f.read()
        self.send(200, data, TYPES.get(os.path.splitext(path)[1], "application/octet-stream"))

    def do_GET(self):
        url = urlsplit(self.path)
        path, st = url.path, self.store
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        parts = [unquote(p) for p in path.split("/")[1:]]
        if path in ("/indexToDownload.php", "/indexDownload.php"):
            config = {"CMS_URL": self.cms_url, "CHAT_PREFIX": CHAT_PREFIX, "AppApiKey": APP_API_KEY,
                      "PUBLIC_FOLDER": PUBLIC_FOLDER, "EventApiKey": MAIN_EVENT_KEY}
            config.update(COLOURS)
            self.send_json(config)
        elif path == "/device/api/release":
            self.send(200, "%d\n" % st.release)
        elif path == "/%s/database-download.sqlite" % PUBLIC_FOLDER:
            self.send_file(st.db)
        elif len(parts) == 2 and parts[0] == "uploads" and SAFE_NAME.match(parts[1]):
            self.send_file(os.path.join(st.uploads, parts[1]))
        elif len(parts) == 6 and parts[:2] == ["device", "post"] and parts[4] == "FCM":
            if parts[2] != APP_API_KEY:
                return self.send(403, "ERROR unknown app key\n")
            with st.lock:
                st.tokens[parts[5]] = parts[3]
                st.save_json("tokens.json", st.tokens)
            self.send(200, "OK\n")
        elif path == "/device/user/login":
            self.send_json(st.login(q.get("eventAPIKey", ""), q.get("login", ""), q.get("password", "")))
        elif (len(parts) == 7 and parts[:3] == ["device", "user", "update"]
              and parts[5] == "chatDisplay" and parts[6] in ("0", "1") and parts[3].isdigit()):
            if st.set_chat_display(int(parts[3]), parts[4], int(parts[6])):
                self.send(200, "OK\n")
            else:
                self.send(403, "ERROR unknown user or token\n")
        elif path == "/device/api/question-api":
            with st.lock:
                entry = {k: q.get(k, "") for k in ("eventAPIKey", "pageID", "questionText", "userCompany",
                                                    "userName", "userEmail", "userIP", "userID")}
                entry["id"] = len(st.questions) + 1
                entry["received"] = datetime.now().strftime("%Y-%m-%d %H:%M:%S")
                st.questions.append(entry)
                st.save_json("questions.json", st.questions)
            self.send_json({"status": "success", "id": entry["id"]})
        else:
            self.send(404, "not found\n")


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the conference CMS server.")
    ap.add_argument("port", nargs="?", type=int, default=0, help="port on 127.0.0.1 (0 = any free)")
    ap.add_argument("--dir", help="working folder (default: a fresh temp dir)")
    ap.add_argument("--chat-users", action="store_true",
                    help="print '<users.id> <userAPIKey>' per chat-enabled user and exit")
    args = ap.parse_args()
    if args.chat_users:
        served = args.dir and os.path.join(args.dir, PUBLIC_FOLDER, "database-download.sqlite")
        if served and os.path.exists(served):
            con = sqlite3.connect(served)  # the served file, with any chatDisplay changes
        else:
            con = sqlite3.connect(":memory:")
            con.executescript(fill_times(read_text("download.sql"), datetime.now()))
        for uid, key in con.execute("SELECT id, userAPIKey FROM users WHERE chatDisplay = 1 ORDER BY id"):
            print(uid, key)
        return
    work = os.path.abspath(args.dir or tempfile.mkdtemp(prefix="cms-"))
    Handler.store = Store(work)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_address[1]
    Handler.cms_url = "http://127.0.0.1:%d" % port
    print("cms: working folder %s, release %d" % (work, Handler.store.release), file=sys.stderr)
    print("PORT %d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
