"""Replacement for the app's profile server, which can't be had here: on 127.0.0.1 at the given port
it answers /personal_info?uid=N from profiles.json and serves the avatars that the profiles name."""
import http.server, json, os, sys

DIR = os.path.dirname(os.path.abspath(__file__))
PROFILES = json.load(open(os.path.join(DIR, 'profiles.json')))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path, _, query = self.path.partition('?')
        uid = query[len('uid='):]
        avatar = os.path.join(DIR, 'avatar', os.path.basename(path))
        body = None
        if path == '/personal_info' and uid in PROFILES:
            url = 'http://%s/avatar/%s.png' % (self.headers['Host'], uid)
            body = json.dumps(dict(PROFILES[uid], fbztx=url)).encode()
        elif path.startswith('/avatar/') and os.path.isfile(avatar):
            body = open(avatar, 'rb').read()
        self.send_response(200 if body else 404)
        self.end_headers()
        self.wfile.write(body or b'')


http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
