"""Local replacement of the Places autocomplete service, for the tests: answers
GET /maps/api/place/autocomplete/json with the places of places.txt whose name starts with the
"input" parameter, ignoring case. Serves HTTPS on 127.0.0.1:443 with the certificate that `serve`
makes in the folder given as its argument."""
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/maps/api/place/autocomplete/json":
            self.send_error(404)
            return
        text = parse_qs(url.query).get("input", [""])[0].strip().lower()
        if not text:
            answer = {"status": "INVALID_REQUEST"}
        else:
            with open(os.path.join(HERE, "places.txt"), encoding="utf-8") as places:
                found = [p.strip() for p in places if p.strip().lower().startswith(text)]
            answer = {"status": "OK", "predictions": [{"description": p} for p in found]}
        body = json.dumps(answer).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    run = sys.argv[1]
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(run, "cert.pem"), os.path.join(run, "key.pem"))
    server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
