#!/usr/bin/env python3
"""Writes src/main/resources/data/db.pak from the tables below (read by GData.loadDB).

Pack: short 0x41, short n, n x (u8 len + name), n x int cumulative end offset, then the sections.
Numbers big-endian; strings are short length + UTF-8 bytes; "Null" means none.
Run from anywhere: python3 tools/make_db.py
"""
import struct
from pathlib import Path

OUT = Path(__file__).resolve().parent.parent / "src/main/resources/data/db.pak"


def b(v): return struct.pack(">b", v)
def h(v): return struct.pack(">h", v)
def i(v): return struct.pack(">i", v)
def z(v): return b"\x01" if v else b"\x00"
def s(t): e = t.encode("utf-8"); return h(len(e)) + e
def rect(r): return b"".join(h(v) for v in r)


# bullet: id -> (type, animation, hit rect, rotate, power %). type 0 = pack from GData.animation
# drawn with action g_0, 1 = particle id, 2 = laser (drawn by LaserBullet, ids 17/25-29/37 only).
PACKS = ["bullet%02d" % n for n in list(range(1, 18)) + list(range(19, 25)) + list(range(27, 33))]
SHOT = (-6, -6, 12, 12)          # enemy shot
USHOT = (-7, -14, 14, 28)        # player shot
LASER = (-10, -848, 20, 848)
SPECIAL = {  # player and wing bullets (15,16,34 play a shot sound), lasers, particle/track bullets
    10: (0, USHOT, 70), 11: (0, USHOT, 50), 12: (0, USHOT, 150), 13: (0, USHOT, 60),
    15: (0, USHOT, 100), 16: (0, USHOT, 100), 34: (0, USHOT, 100), 35: (0, USHOT, 110),
    17: (2, LASER, 20), 25: (2, LASER, 20), 26: (2, LASER, 20), 27: (2, LASER, 20),
    28: (2, LASER, 20), 29: (2, LASER, 20), 37: (2, LASER, 20),
    18: (1, "fireball", 150), 22: (1, "lightball1", 100), 23: (1, "lightball2", 100), 33: (1, "gaonengball", 150),
}
bullet, pack = h(38), iter(PACKS)
for n in range(38):
    typ, a, c = SPECIAL.get(n, (0, SHOT, 100))
    name, hit = (next(pack), a) if typ == 0 else (a, (-8, -8, 16, 16)) if typ == 1 else ("Null", a)
    bullet += b(typ) + s(name) + rect(hit) + z(True) + z(True) + h(c)

# plane: enemy actions diji01..diji15 in pack "dijiall"; 0-5 small, 6-10 medium, 11-14 large (boom_m: hp bar)
plane = h(15)
for n in range(15):
    hit, boom = ((-25, -25, 50, 50), "boom_s") if n < 6 else ((-40, -35, 80, 70), "boom_s") if n < 11 \
        else ((-60, -50, 120, 100), "boom_m")
    plane += s("diji%02d" % (n + 1)) + rect(hit) + s(boom) + s("Null")

# boss: entry k = GData.bossAnimation[k], action g_0; hit areas "x,y,w,h/..."; boom "bossdeath" (not
# "boom_m", which would add a small hp bar under the boss besides the play screen's boss bar)
BOSS_PACKS = ["boss", "BOSS5", "BOSS2", "BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8", "BOSS11", "BOSS9", "BOSS12"]
boss = h(12)
for p in BOSS_PACKS:
    boss += s(p) + s("g_0") + s("-110,-70,220,120/-40,50,80,40") + s("-90,-60,180,100/-40,40,80,40") + s("bossdeath") + s("Null")

# enemy: (isBoss, model, shooter set, hp, score, crystal, drop). drop: -1 none, 1 power, 2 max power,
# 3 shield, 4 life, 5 bomb, 6 crystal. Rows 0-14 = plane models 0-14; rows 15-50 = boss of rank 1-36.
ENEMY = [
    (0, 0, "e_down", 200, 100, 2, -1), (0, 1, "e_aim", 250, 120, 2, -1), (0, 2, "e_down", 300, 140, 3, -1),
    (0, 3, "e_aim", 350, 160, 3, -1), (0, 4, "e_fan3", 400, 180, 3, -1), (0, 5, "e_fan3", 450, 200, 3, 6),
    (0, 6, "e_twin", 1200, 500, 5, 1), (0, 7, "e_fan3", 1400, 550, 5, -1), (0, 8, "e_twin", 1600, 600, 6, 6),
    (0, 9, "e_fan3", 1800, 650, 6, 1), (0, 10, "e_twin", 2000, 700, 6, 3),
    (0, 11, "e_big", 5000, 2000, 12, 1), (0, 12, "e_big", 6000, 2200, 12, 3),
    (0, 13, "e_big", 7000, 2400, 14, 5), (0, 14, "e_big", 8000, 2600, 14, 4),
] + [(1, r % 12, "b_%d" % (r % 4 + 1), 30000 + 2000 * r, 10000 + 1000 * r, 60 + 2 * r, 2) for r in range(36)]
enemy = h(len(ENEMY))
for boss_, model, st, hp, score, crystal, drop in ENEMY:
    enemy += z(boss_) + h(model) + s(st) + i(hp) + i(score) + i(crystal) + b(drop)

# upgrade: 6 parts x 5 levels (price, info); parts: crystal, wing, power, burst, shield, bomb
UPGRADE = [lambda l: "水晶加成%d%%" % (20 * l), lambda l: "僚机强化%d级" % l, lambda l: "火力强化%d级" % l,
           lambda l: "爆发时间%d秒" % (5 + l), lambda l: "护盾上限%d" % (5 + l), lambda l: "炸弹威力%d%%" % (100 + 20 * l)]
upgrade = h(6)
for f in UPGRADE:
    for lv in range(1, 6):
        upgrade += i(1000 * lv * lv) + s(f(lv))

# achieve: (name, info, award type, amount); award 0 crystals, 3 shield, 4 life, 5 bomb.
# Code completes 6 (shot down), 9 (3 bombs with every plane), 27-29 (every boss on difficulty 1-3);
# 3 unlocks upgrades and boss mode (GMenu, GSelectBoss).
ACHIEVE = [
    ("初次出击", "完成第1关", 0, 200), ("崭露头角", "完成第6关", 0, 500), ("身经百战", "完成第18关", 3, 1),
    ("雷龙传说", "完成全部36关", 4, 1), ("百机斩", "击落100架敌机", 0, 300), ("千机斩", "击落1000架敌机", 0, 1000),
    ("浴火重生", "第一次被击落", 3, 1), ("万机斩", "击落10000架敌机", 4, 1), ("小有积蓄", "累计获得1万水晶", 0, 500),
    ("轰炸专家", "每架战机用炸弹3次", 5, 1), ("富甲一方", "累计获得10万水晶", 0, 3000), ("火力全开", "火力升到最高级", 5, 1),
] + [("首领猎手%d" % n, "击败第%d个首领" % n, 0, 400 + 100 * n) for n in range(1, 13)] + [
    ("全副武装", "强化全部升满", 0, 5000), ("战机收藏", "解锁全部战机", 4, 1), ("无伤通关", "不被击落完成一关", 3, 1),
    ("首领征服者", "全部首领简单通关", 0, 2000), ("首领终结者", "全部首领普通通关", 0, 4000),
    ("首领毁灭者", "全部首领困难通关", 4, 1),
]
achieve = h(len(ACHIEVE))
for name, info, typ, num in ACHIEVE:
    achieve += s(name) + s(info) + b(typ) + h(num)

# user: 6 planes x 5 fire levels (hit rect, shooter ids in set user1..user4; planes 3-5 use user4)
LEVELS = ["0", "1,2", "0,1,2", "0,1,2,3,4", "1,2,3,4,5"]
user = h(6)
for p in range(6):
    for lv in LEVELS:
        user += rect((-8, -8, 16, 16)) + s(lv)

sections = [("bullet", bullet), ("plane", plane), ("boss", boss), ("enemy", enemy),
            ("upgrade", upgrade), ("achieve", achieve), ("user", user)]
head, end = h(0x41) + h(len(sections)), 0
for name, _ in sections:
    head += bytes([len(name)]) + name.encode("ascii")
for _, data in sections:
    end += len(data)
    head += i(end)
OUT.parent.mkdir(parents=True, exist_ok=True)
OUT.write_bytes(head + b"".join(d for _, d in sections))
print("wrote", OUT, OUT.stat().st_size, "bytes")
