#!/usr/bin/env python3
"""Stand-in for the job site's API server: python3 stubs/jobsite.py PORT.
Friends are kept in memory, loaded from friends.json."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl

friends = json.load(open(os.path.join(os.path.dirname(__file__), "friends.json"), encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = dict(parse_qsl(self.rfile.read(int(self.headers["Content-Length"])).decode()))
        user = form.get("easemobUserName")
        rows = friends.get(user)
        if rows is None:
            answer = {"code": "1", "msg": "用户不存在"}
        elif self.path.endswith("/deleteFriends.do"):
            friends[user] = [r for r in rows if r["friendUserName"] != form.get("friendUserName")]
            answer = {"code": "0"} if len(friends[user]) < len(rows) else {"code": "1", "msg": "联系人不存在"}
        else:
            size = int(form["pageSize"])
            answer = {"code": "0", "data": rows[(int(form["pageNo"]) - 1) * size:][:size]}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(answer, ensure_ascii=False).encode())


server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print("listening on port", sys.argv[1], flush=True)
server.serve_forever()
