"""Replacement for the app's profile server, which can't be had here. On 127.0.0.1 at the given port
it answers /personal_info?uid=N with member N's profile from profiles.json, serves the avatar that
the profile names from avatar/, and answers anything else with 404."""
import http.server, json, os, re, sys

DIR = os.path.dirname(os.path.abspath(__file__))
PROFILES = json.load(open(os.path.join(DIR, 'profiles.json')))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path, _, query = self.path.partition('?')
        uid = query[len('uid='):]
        body = None
        if path == '/personal_info' and uid in PROFILES:
            avatar = 'http://%s/avatar/%s.png' % (self.headers['Host'], uid)
            body = json.dumps(dict(PROFILES[uid], fbztx=avatar)).encode()
        elif re.fullmatch(r'/avatar/\w+\.png', path) and os.path.isfile(DIR + path):
            body = open(DIR + path, 'rb').read()
        self.send_response(200 if body else 404)
        self.end_headers()
        self.wfile.write(body or b'')

    def log_message(self, *args):
        pass


server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
print('profile server on port', sys.argv[1], flush=True)
server.serve_forever()
