#!/usr/bin/env python3
"""Writes aapt's public.xml, pinning each resource id that the given R files hold.

Usage: public_xml.py R.txt OUT.xml GIVEN_R.java...
R.txt is aapt's --output-text-symbols of a first pass: only resources that res/ and the
libraries define are pinned, since aapt refuses a public symbol that is not defined; an id is
declared here too, since aapt pins only an id that values define.
Debian's aapt (v1) wants attr as the first type (0x7f01): the given R has attr at 0x7f04 and
anim at 0x7f01, so attrs and the type at 0x7f01 take the ids that aapt gives.
"""
import re, sys

defined = set()
for line in open(sys.argv[1]):
    parts = line.split()
    if len(parts) >= 3 and parts[1] != "styleable":
        defined.add((parts[1], parts[2]))

pinned, used = {}, set()
for path in sys.argv[3:]:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if kind and kind not in ("styleable", "attr") and m and int(m.group(2), 0) >> 16 != 0x7F01:
            key, value = (kind, m.group(1)), int(m.group(2), 0)
            if key in defined and key not in pinned and value not in used:
                pinned[key] = value
                used.add(value)

with open(sys.argv[2], "w") as out:
    out.write("<resources>\n")
    for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
        if kind == "id":
            out.write(f'  <item type="id" name="{name}"/>\n')
        out.write(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    out.write("</resources>\n")
