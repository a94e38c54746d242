#!/usr/bin/env python3
"""Writes values/public.xml pinning each resource id that the code's id-holder classes give (app/core/ViewIds,
StringResources, app/res/*, app/resources*/, app/adult/res/* ... slices of one R table), for every resource that
the first aapt pass defined under that name and type, so that a holder's number names the resource res/ declares.
usage: public_ids.py SRC_MAIN_JAVA FIRST_PASS_R_JAVA OUT_XML"""
import re, sys, pathlib
src, r_java, out = pathlib.Path(sys.argv[1]), sys.argv[2], sys.argv[3]
holders = [p for pat in ('app/core/*.java', 'app/res/**/*.java', 'app/resources*/**/*.java', 'app/adult/res/*.java')
           for p in src.glob(pat)]
const = re.compile(r'(?:static\s+final\s+int\s+|^\s+)(\w+)\s*=\s*(0x7[fF][0-9a-fA-F]{6}|21\d{8})\s*;', re.M)
pinned = {}  # (type index, name) -> id
for p in holders:
    for name, value in const.findall(p.read_text(encoding='utf-8', errors='replace')):
        v = int(value, 0)
        pinned.setdefault((v >> 16) & 0xff, {})[name] = v
# Defined resources (first pass): type index and name from the generated R class.
defined = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.match(r'\s*public static (?:final )?class (\w+)', line)
    if m:
        kind = m.group(1); continue
    m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*0x7f([0-9a-f]{2})[0-9a-f]{4};', line)
    if m and kind != 'styleable':
        defined[(kind, m.group(1))] = int(m.group(2), 16)
# A holder's type index -> type name: the name every slice agrees on for that index, read off the defined names.
type_of = {}
for index, names in pinned.items():
    votes = {}
    for (kind, name) in defined:
        if name in names:
            votes[kind] = votes.get(kind, 0) + 1
    if votes:
        type_of[index] = max(votes, key=votes.get)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by the build (modules/app/public_ids.py). -->', '<resources>']
for index, names in sorted(pinned.items()):
    kind = type_of.get(index)
    if not kind:
        continue
    for name, v in sorted(names.items(), key=lambda kv: kv[1]):
        if (kind, name) in defined:
            lines.append(f'    <public type="{kind}" name="{name}" id="0x{v:08x}" />')
# ids that only layouts create (@+id) must be declared in values too, or aapt refuses to pin them.
lines += [f'    <item type="id" name="{n}" />' for (k, n) in sorted(defined) if k == 'id' and n in pinned.get(
    next((i for i, t in type_of.items() if t == 'id'), -1), {})]
lines.append('</resources>')
pathlib.Path(out).parent.mkdir(parents=True, exist_ok=True)
pathlib.Path(out).write_text('\n'.join(lines) + '\n')
