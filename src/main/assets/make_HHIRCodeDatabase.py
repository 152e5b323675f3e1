#!/usr/bin/env python3
"""Makes HHIRCodeDatabase.db, the IR code database that et.song.face.AssetsDatabaseManager opens:
a few sample brands of each kind (1 air conditioner, 2 TV, 3 fan, 4 set-top box), each with a few
code groups. A key's code is the group's 5-byte frame: 01, group, ~group, key, ~key (hex). An air
conditioner group stores only its frame head (02, group, A5); the app adds the state to it.
Run: python3 make_HHIRCodeDatabase.py (beside the .db)."""
import os
import sqlite3

BRANDS = {  # type: [(brand name, number of code groups)]
    1: [("Aurora", 2), ("Borealis", 3)],
    2: [("Aurora", 3), ("Cobalt", 2), ("Delta", 2)],
    3: [("Breeze", 2), ("Cobalt", 2)],
    4: [("Delta", 2), ("Orbit", 3)],
}
TABLES = {2: ("TV", range(0x3000, 0x301A)), 3: ("FAN", range(0x5000, 0x5016)),
          4: ("STB", range(0x4000, 0x4017)), 1: ("ARC", None)}

path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "HHIRCodeDatabase.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE BRAND_TABLE (type INTEGER, brand_id INTEGER, name TEXT)")
db.execute("CREATE TABLE ARC_TABLE (code_id INTEGER, head TEXT)")
for name, keys in TABLES.values():
    db.execute(f"CREATE TABLE {name}_INDEX_TABLE (brand_id INTEGER, code_id INTEGER)")
    if keys:
        db.execute(f"CREATE TABLE {name}_TABLE (code_id INTEGER, key INTEGER, code TEXT)")
for kind, brands in BRANDS.items():
    name, keys = TABLES[kind]
    code_id = 0
    for brand_id, (brand, groups) in enumerate(brands, 1):
        db.execute("INSERT INTO BRAND_TABLE VALUES (?, ?, ?)", (kind, brand_id, brand))
        for _ in range(groups):
            code_id += 1
            db.execute(f"INSERT INTO {name}_INDEX_TABLE VALUES (?, ?)", (brand_id, code_id))
            if keys is None:
                db.execute("INSERT INTO ARC_TABLE VALUES (?, ?)", (code_id, "02%02XA5" % code_id))
            for key in keys or []:
                frame = [1, code_id, ~code_id & 0xFF, key & 0xFF, ~key & 0xFF]
                db.execute(f"INSERT INTO {name}_TABLE VALUES (?, ?, ?)",
                           (code_id, key, "".join("%02X" % b for b in frame)))
db.commit()
db.execute("VACUUM")
db.close()
