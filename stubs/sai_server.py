#!/usr/bin/env python3
"""Stand-in for the app's translation server (no served package translates Korean and Vietnamese).

A small HTTP server on 127.0.0.1 at the port given on the command line:
    python3 stubs/sai_server.py 8765
It answers the endpoints of data/SaiApiService.kt under /api/ from each request: device sign-in,
the user's credit balance, a word-by-word glossary translation with kinship pronouns and slang
notes, and learned terms kept per user. State lives in memory until the process ends. Each request
line is logged to standard error with its body.
"""
import json
import re
import secrets
import sys
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

START_CREDITS = 100
KO_VI = {
    "안녕하세요": "xin chào", "안녕": "chào", "감사합니다": "cảm ơn", "고마워": "cảm ơn",
    "사랑해": "yêu", "사랑해요": "yêu", "밥": "cơm", "먹었어요": "ăn chưa", "먹었어": "ăn chưa",
    "지금": "bây giờ", "어디": "ở đâu", "어디야": "ở đâu", "가요": "đi", "가자": "đi nào",
    "보고": "nhớ", "싶어": "muốn", "싶어요": "muốn", "오늘": "hôm nay", "내일": "ngày mai",
    "집": "nhà", "에": "ở", "좋아요": "tốt", "좋아": "thích", "미안해": "xin lỗi",
}
KO_THEM = {"당신", "너", "당신은", "너는", "당신이", "네가"}
KO_ME = {"저", "나", "제가", "내가", "저는", "나는"}
VI_KO = {
    "ê": "야", "t": "나", "tao": "나", "đợi": "기다려", "nãy giờ": "아까부터", "r": "이미",
    "rồi": "이미", "ko": "안", "không": "안", "bik": "알아", "biết": "알아", "đc": "돼",
    "được": "돼", "ăn": "먹다", "cơm": "밥", "chưa": "아직", "xin chào": "안녕하세요",
    "cảm ơn": "고마워요", "em": "너", "anh": "오빠", "yêu": "사랑해", "lắm": "많이",
    "z": "그래", "vậy": "그래", "đi": "가자", "đâu": "어디", "nhà": "집", "vl": "엄청",
}
SLANG = [  # term, standard, meaning, example
    ("đợi nãy giờ", "đợi từ nãy đến giờ", "한참 기다렸어", "t đợi nãy giờ r"),
    ("nãy giờ", "từ nãy đến giờ", "아까부터 지금까지", "đợi nãy giờ"),
    ("bik", "biết", "알아(줄임말)", "ko bik"),
    ("z", "vậy", "그래/그렇게(줄임말)", "sao z"),
    ("ko", "không", "아니(줄임말)", "ko sao"),
]
THEM = {"peer": ("bạn", "bạn"), "up": ("anh", "chị"), "muchUp": ("chú", "cô"),
        "down": ("em", "em"), "muchDown": ("cháu", "cháu")}
ME = {"peer": ("mình", "mình"), "up": ("em", "em"), "muchUp": ("cháu", "cháu"),
      "down": ("anh", "chị"), "muchDown": ("chú", "cô")}

users = {}    # deviceId -> user
by_token = {}  # jwt -> user


def words(text):
    return text.split()


def pronoun_of(rel):
    try:
        age, them, me = rel["ageBucket"], rel["genderThem"], rel["genderSelf"]
        return {"me": ME[age][me != "m"], "them": THEM[age][them != "m"]}
    except (KeyError, TypeError):
        return None


def ko_to_vi(text, pronoun):
    out = []
    for word in words(text):
        core = word.rstrip("?!.,")
        tail = word[len(core):]
        if core in KO_THEM:
            core = pronoun["them"] if pronoun else "bạn"
        elif core in KO_ME:
            core = pronoun["me"] if pronoun else "tôi"
        out.append(KO_VI.get(core, core) + tail)
    return " ".join(out)


def vi_to_ko(text):
    tokens, out, i = words(text), [], 0
    while i < len(tokens):
        for n in (3, 2, 1):  # longest phrase first, unknown words kept
            phrase = " ".join(tokens[i:i + n])
            core = phrase.rstrip("?!.,").lower()
            if core in VI_KO and i + n <= len(tokens):
                out.append(VI_KO[core] + phrase[len(phrase.rstrip("?!.,")):])
                i += n
                break
        else:
            out.append(tokens[i])
            i += 1
    return " ".join(out)


def slang_in(text):
    found = []
    for term, standard, meaning, example in SLANG:
        if re.search(r"(?<![\w])" + re.escape(term) + r"(?![\w])", text, re.IGNORECASE):
            found.append({"term": term, "standard": standard, "meaning": meaning, "example": example})
    return found


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def user(self):
        auth = self.headers.get("Authorization", "")
        return by_token.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None

    def handle_one(self, method):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode() if length else ""
        sys.stderr.write(f'"{self.requestline}" {raw}\n')
        sys.stderr.flush()
        try:
            body = json.loads(raw) if raw else {}
        except ValueError:
            return self.send(400, {"message": "bad json"})
        route = (method, self.path.split("?")[0])
        if route == ("POST", "/api/v1/auth/device"):
            device = str(body.get("deviceId") or "").strip()
            if not device:
                return self.send(400, {"message": "deviceId required"})
            if device not in users:
                user = {"id": f"u{len(users) + 1}", "jwt": secrets.token_hex(16),
                        "credits": START_CREDITS, "learned": []}
                users[device] = user
                by_token[user["jwt"]] = user
            user = users[device]
            return self.send(200, {"jwt": user["jwt"], "user": {"id": user["id"]}})
        if route[1] not in ("/api/v1/me", "/api/v1/translate", "/api/v1/learned"):
            return self.send(404, {"message": "not found"})
        user = self.user()
        if user is None:
            return self.send(401, {"message": "unknown token"})
        if route == ("GET", "/api/v1/me"):
            return self.send(200, {"user": {"id": user["id"]}, "plan": "free",
                                   "creditBalance": user["credits"]})
        if route == ("POST", "/api/v1/translate"):
            text, direction = str(body.get("text") or ""), body.get("direction")
            if not text.strip() or direction not in ("ko2vi", "vi2ko"):
                return self.send(400, {"message": "text and direction ko2vi|vi2ko required"})
            if user["credits"] < 1:
                return self.send(402, {"message": "no credits left"})
            pronoun = pronoun_of(body.get("relationship")) if body.get("relationship") else None
            output = ko_to_vi(text, pronoun) if direction == "ko2vi" else vi_to_ko(text)
            user["credits"] -= 1
            return self.send(200, {
                "output": output, "pronoun": pronoun, "toneUsed": body.get("tone"),
                "tokensIn": len(words(text)), "tokensOut": len(words(output)),
                "creditsSpent": 1, "balance": user["credits"],
                "slang": slang_in(text) if direction == "vi2ko" else [],
            })
        if route == ("POST", "/api/v1/learned"):
            term = {"term": str(body.get("term") or ""), "meaning": str(body.get("meaning") or ""),
                    "createdAt": datetime.now(timezone.utc).isoformat()}
            user["learned"].append(term)
            return self.send(200, term)
        return self.send(405, {"message": "method not allowed"})

    def do_GET(self):
        self.handle_one("GET")

    def do_POST(self):
        self.handle_one("POST")

    def log_message(self, fmt, *args):
        pass  # handle_one logs each request line with its body


if __name__ == "__main__":
    port = int(sys.argv[1])
    print(f"sai stand-in on http://127.0.0.1:{port}/api/", file=sys.stderr, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
