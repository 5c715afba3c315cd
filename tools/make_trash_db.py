#!/usr/bin/env python3
"""Builds src/main/assets/TRASH_DB, the trash rules database TrashDatabase reads.

Paths are DES-encrypted (ECB, PKCS5 padding) with the key TrashDatabase names and Base64-encoded,
as DesCrypto/ByteCodec do; package and folder names are stored as PathHasher hashes (the weights
are read from PathHasher.java). Needs python3 and the openssl command (DES is in its legacy
provider). Run from the project root: python3 tools/make_trash_db.py
"""
import base64, os, re, sqlite3, subprocess

JAVA = 'src/main/java/cleaner/'
key = re.search(r'DES_KEY = "([^"]*)"', open(JAVA + 'TrashDatabase.java').read()).group(1)
weights = [int(w) for w in re.findall(r'(\d+)L', open(JAVA + 'PathHasher.java').read().split('{', 2)[2].split('}')[0])]


def enc(text):
    """DesCrypto.encrypt: DES key from the first 8 bytes of the key string."""
    out = subprocess.run(['openssl', 'enc', '-des-ecb', '-provider', 'legacy', '-provider', 'default',
                          '-nosalt', '-K', key.encode()[:8].hex()],
                         input=text.encode(), capture_output=True, check=True).stdout
    return base64.b64encode(out).decode()


def phash(name):
    """PathHasher.hash: weighted byte sum of the lower-cased name, as a signed 32-bit int."""
    total = 0
    for i, b in enumerate(name.lower().encode()):
        total = (total + b * weights[i & 255] % 2 ** 32) % 2 ** 32
    return str(total - 2 ** 32 if total >= 2 ** 31 else total)


SCHEMA = """
create table a (a INTEGER PRIMARY KEY, b TEXT, c INTEGER);
create table d (a INTEGER PRIMARY KEY, c TEXT);
create table e (a INTEGER PRIMARY KEY, b INTEGER, c TEXT);
create table f (a INTEGER PRIMARY KEY, b TEXT, c INTEGER, d INTEGER, f INTEGER);
create table h (a INTEGER PRIMARY KEY, b TEXT);
create table i (a INTEGER PRIMARY KEY, b INTEGER, c INTEGER, d TEXT, e TEXT, f INTEGER, g INTEGER, h INTEGER, i INTEGER, j INTEGER);
create table j (a INTEGER PRIMARY KEY, b INTEGER, c TEXT, d TEXT, e INTEGER, f INTEGER, h INTEGER);
create table k (a INTEGER PRIMARY KEY, b TEXT, c TEXT, d INTEGER);
create table m (a INTEGER PRIMARY KEY, b INTEGER, c INTEGER, e INTEGER, f INTEGER, g INTEGER, h INTEGER, i INTEGER, j INTEGER);
create table n (a INTEGER PRIMARY KEY AUTOINCREMENT, b TEXT);
create table o (a INTEGER PRIMARY KEY, b TEXT);
"""

# Rules: (prefix id, path, owner package, app name, kind of junk)
RULES = [(101, '/DemoGallery/thumbs', 'com.demo.gallery', 'Demo Gallery', 'Thumbnails'),
         (102, '/DemoGallery/temp', 'com.demo.gallery', 'Demo Gallery', 'Temporary files'),
         (201, '/DemoPlayer/logs', 'com.demo.player', 'Demo Player', 'Log files')]
TIME = 1500000000000

out = 'src/main/assets/TRASH_DB'
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript(SCHEMA)
db.execute('insert into e values (1, 1, ?)', ('common',))
names, kinds, apps, dirs = {}, {}, {}, {}
for prefix, path, package, name, kind in RULES:
    nid = names.setdefault(name, len(names) + 1)
    kid = kinds.setdefault(kind, len(kinds) + 1)
    aid = apps.setdefault(package, len(apps) + 1)
    did = dirs.setdefault(path.split('/')[1], len(dirs) + 1)
    # scan prefix (d = 0); its folder rule, owned by the package (leftover when it is not installed)
    db.execute('insert into f values (?, ?, ?, 0, ?)', (prefix, enc(path), did, TIME))
    db.execute('insert into j values (?, ?, ?, NULL, ?, ?, 0)', (prefix, kid, phash(package), prefix, nid))
    # junk of the installed app, for the gallery only
    if package == 'com.demo.gallery':
        db.execute('insert into m values (?, ?, ?, ?, ?, 0, 0, 1, 0)', (prefix, aid, prefix, nid, kid))
db.executemany('insert into a values (?, ?, 1)', [(i, n) for n, i in names.items()])
db.executemany('insert into d values (?, ?)', [(i, k) for k, i in kinds.items()])
db.executemany('insert into h values (?, ?)', [(i, phash(p)) for p, i in apps.items()])
db.executemany('insert into o values (?, ?)', [(i, phash(d)) for d, i in dirs.items()])
db.executemany('insert into k values (?, ?, NULL, 0)', [(1, enc('DCIM')), (2, enc('Pictures'))])
db.execute('pragma user_version = 10')
db.commit()
db.close()
