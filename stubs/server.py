# Stands in for the app's server here: python3 stubs/server.py PORT DATA_DIR. /admin/items pages the lines of
# DATA_DIR/items.txt that contain search, ignoring case; other paths are files of DATA_DIR.
import http.server, json, os, sys, urllib.parse

os.chdir(sys.argv[2])


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlparse(self.path)
        if url.path != '/admin/items':
            return super().do_GET()
        query = dict(urllib.parse.parse_qsl(url.query))
        page, size = int(query['page']), int(query['size'])
        items = [line for line in open('items.txt').read().splitlines() if query.get('search', '').lower() in line.lower()]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(items[(page - 1) * size:page * size]).encode())


http.server.ThreadingHTTPServer(('localhost', int(sys.argv[1])), Handler).serve_forever()
