#!/usr/bin/env python3
"""Writes the placeholder bitmap font src/main/resources/font/zx.fnt + zx.png (BMFont text format).

Every glyph is the same blank grey box. Characters: printable ASCII, every character of the Java string and char
literals under src/main/java (comments skipped) and of the files under src/main/resources/data (db.pak read as
UTF-8 with errors ignored; from it only characters from U+2000 up, the rest is binary noise).
Run again whenever game text changes: python3 tools/make_font.py
"""
import re
import struct
import unicodedata
import zlib
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
RES = ROOT / "src/main/resources"
H, WIDE, NARROW = 22, 22, 11  # box height, box width of CJK/full-width and of other characters
LITERAL = re.compile(r'//[^\n]*|/\*.*?\*/|("""(?:.|\n)*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])+\')', re.S)

chars = {chr(c) for c in range(32, 127)}
for f in (ROOT / "src/main/java").rglob("*.java"):
    for lit in LITERAL.findall(f.read_text("utf-8")):
        chars.update(c for c in lit if c.isprintable())
for f in (RES / "data").rglob("*"):
    if f.is_file():
        text = f.read_bytes().decode("utf-8", "ignore")
        chars.update(c for c in text if c.isprintable() and (f.suffix != ".pak" or c >= "\u2000"))
chars = sorted(c for c in chars if ord(c) <= 0xFFFF)

lines = ['info face="zx" size=%d bold=0 italic=0 charset="" unicode=1 stretchH=100 smooth=0 aa=1 padding=0,0,0,0 spacing=0,0' % H,
         "common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1 packed=0" % (H + 4, H, WIDE, H),
         'page id=0 file="zx.png"', "chars count=%d" % len(chars)]
for c in chars:
    w = 0 if c == " " else WIDE if unicodedata.east_asian_width(c) in "WF" else NARROW
    lines.append("char id=%d x=0 y=0 width=%d height=%d xoffset=0 yoffset=2 xadvance=%d" % (ord(c), w, H if w else 0, (w or NARROW // 2) + 2))
out = RES / "font"
out.mkdir(parents=True, exist_ok=True)
(out / "zx.fnt").write_text("\n".join(lines) + "\n", "utf-8")


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))


raw = (b"\0" + b"\x80" * 3 * WIDE) * H  # 8-bit RGB rows, flat grey
(out / "zx.png").write_bytes(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", WIDE, H, 8, 2, 0, 0, 0))
                             + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))
print("wrote", out / "zx.fnt", len(chars), "characters")
