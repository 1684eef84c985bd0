#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources), with Debian's aapt v1 and the API-29 framework-res.apk.

1. Unpacks the AARs that Maven copied to target/aars/{main,test}: their classes into target/classes or
   target/test-classes, their res/ staged into target/res/<aar>/ with what aapt v1 can't read rewritten.
2. Stages src/main/res with a public.xml that pins every resource R.java names to its committed id.
3. Runs aapt once: target/resources.ap_ and target/R.txt. aapt v1 keeps attr at type 0x01, where R.java has anim:
   anim is declared at a free type and the two type ids are swapped in the table, the compiled XML and R.txt.
4. Fails when a committed id differs from the table; writes each library's R class from its R.txt names.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile
from xml.dom import minidom

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
APP_R = "src/main/java/com/example/eltaxi_driver/R.java"
ATTR, ANIM = 0x01, 0x02  # aapt's attr type, and where anim waits until the swap
MAX_API = 29


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f"{' '.join(cmd[:3])}... failed:\n{r.stdout}{r.stderr}")
    return r.stdout


def unpack_aars():
    aars = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(f"{T}/aars/{scope}/*.aar")):
            d = f"{T}/aar/{os.path.basename(aar)[:-4]}"
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(d)
            for jar in [f"{d}/classes.jar"] + glob.glob(f"{d}/libs/*.jar"):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(f"{T}/{classes}", [n for n in z.namelist() if not n.startswith("META-INF")])
            if scope == "main":
                aars.append(d)
    return aars


def framework_names():
    out = run("aapt", "dump", "resources", FRAMEWORK)
    return set(re.findall(r"spec resource 0x\w+ android:(\w+/[\w.]+)", out))


def missing_framework(text, fw):
    """The framework references in text that the API-29 table lacks."""
    refs = re.findall(r"[@?]android:(?:(\w+)/)?([\w.]+)", text)
    refs += [("attr", a) for pair in re.findall(r"\bandroid:(\w+)\s*=|name=\"android:(\w+)\"", text) for a in pair if a]
    return [f"{t or 'attr'}/{n}" for t, n in refs if f"{t or 'attr'}/{n}" not in fw]


def inline_aapt_attrs(path, out_dir):
    """<aapt:attr name="android:x"><child/></aapt:attr> -> a sibling file, referenced from the parent."""
    doc = minidom.parse(path)
    root = doc.documentElement
    stem = os.path.basename(path)[:-4]
    for i, node in enumerate(doc.getElementsByTagName("aapt:attr")):
        child = [c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE][0]
        for k, v in root.attributes.items():
            if k.startswith("xmlns:") and k != "xmlns:aapt":
                child.setAttribute(k, v)
        kind = "animator" if child.tagName in ("objectAnimator", "set", "animator", "propertyValuesHolder") else "drawable"
        name = f"{stem}_inline_{i}"
        os.makedirs(f"{out_dir}/{kind}", exist_ok=True)
        with open(f"{out_dir}/{kind}/{name}.xml", "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + child.toxml())
        node.parentNode.setAttribute(node.getAttribute("name"), f"@{kind}/{name}")
        node.parentNode.removeChild(node)
    if root.hasAttribute("xmlns:aapt"):
        root.removeAttribute("xmlns:aapt")
    with open(path, "w") as f:
        f.write(doc.toxml())


def stage_aar_res(aar, fw, macros):
    src, dst = f"{aar}/res", f"{T}/res/{os.path.basename(aar)}"
    shutil.rmtree(dst, ignore_errors=True)
    if not os.path.isdir(src):
        return None
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        os.makedirs(f"{dst}/{folder}")
        for fname in os.listdir(f"{src}/{folder}"):
            s, d = f"{src}/{folder}/{fname}", f"{dst}/{folder}/{fname}"
            if not fname.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
                text = re.sub(r"<dimen name=(\"[^\"]+\")>([\d.]+%)</dimen>",
                              r'<item type="dimen" name=\1 format="fraction">\2</item>', text)
                text = re.sub(r'<attr (format="[^"]*" )?(name="android:\w+")( format="[^"]*")?', r"<attr \2", text)
                # items, attrs and enum values that name what API 29 lacks go
                text = re.sub(r"\s*<(item|attr)\b[^>]*?(/>|>[^<]*</\1>)",
                              lambda m: "" if missing_framework(m.group(0), fw) else m.group(0), text)
            else:
                text = re.sub(r"@id/", "@+id/", text)
                text = re.sub(r'\s+android:(\w+)="[^"]*"',
                              lambda m: "" if missing_framework(m.group(0), fw) else m.group(0), text)
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)
            if "<aapt:attr" in text:
                inline_aapt_attrs(d, dst)
    return dst if os.path.isdir(dst) else None


def read_macros(aars):
    macros = {}
    for aar in aars:
        for f in glob.glob(f"{aar}/res/values/*.xml"):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
    return macros


def apply_macros(dirs, macros):
    for d in dirs:
        for f in glob.glob(f"{d}/*/*.xml"):
            text = open(f, encoding="utf-8").read()
            new = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
            for _ in range(3):
                new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
            if new != text:
                open(f, "w", encoding="utf-8").write(new)


def committed_ids():
    ids, kind = {}, None
    for line in open(APP_R):
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int (\w+)=(0x\w+);", line)
        if m and kind != "R":
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def app_defined(res):
    """(type, R name) -> resource name, for what src/main/res defines."""
    found = {}
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for fname in os.listdir(f"{res}/{folder}"):
            if kind != "values":
                name = fname.split(".")[0]
                found[(kind, name)] = name
                continue
            text = open(f"{res}/{folder}/{fname}", encoding="utf-8").read()
            for tag, name in re.findall(r"<(\w+(?:-array)?)\s+name=\"([^\"]+)\"", text):
                t = {"string-array": "array", "integer-array": "array", "item": None}.get(tag, tag)
                if tag == "item":
                    m = re.search(rf'<item[^>]*name="{re.escape(name)}"[^>]*type="(\w+)"|'
                                  rf'<item[^>]*type="(\w+)"[^>]*name="{re.escape(name)}"', text)
                    t = m and (m.group(1) or m.group(2))
                if t and t not in ("declare-styleable", "enum", "flag", "public"):
                    found[(t, name.replace(".", "_"))] = name
    return found


def stage_app_res(ids):
    dst = f"{T}/res/app"
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree("src/main/res", dst)
    defined = app_defined(dst)
    public = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, rname), value in sorted(ids.items()):
        if kind == "id":
            public.append(f'  <item type="id" name="{rname}"/>')
        elif (kind, rname) not in defined:
            continue
        if kind == "anim":
            value = (value & 0xff00ffff) | (ANIM << 16)
        name = defined.get((kind, rname), rname)
        public.append(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>')
    os.makedirs(f"{dst}/values", exist_ok=True)
    with open(f"{dst}/values/public.xml", "w") as f:
        f.write("\n".join(public + ["</resources>", ""]))
    return dst, defined


def swap_id(x):
    if x >> 24 == 0x7f and (x >> 16) & 0xff in (ATTR, ANIM):
        return (x & 0xff00ffff) | ((ATTR + ANIM - ((x >> 16) & 0xff)) << 16)
    return x


def swap_value(buf, at):
    """A Res_value at offset at: references and attribute references are swapped."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into("<I", buf, at + 4, swap_id(struct.unpack_from("<I", buf, at + 4)[0]))


def swap_table(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0200:
            swap_package(buf, pos, hsize, size)
        pos += size


def swap_package(buf, pkg, hsize, size):
    type_strings = pkg + struct.unpack_from("<I", buf, pkg + 268)[0]
    offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
    a, b = offsets + 4 * (ATTR - 1), offsets + 4 * (ANIM - 1)
    buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
    pos = pkg + hsize
    while pos < pkg + size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype in (0x0201, 0x0202) and buf[pos + 8] in (ATTR, ANIM):
            buf[pos + 8] = ATTR + ANIM - buf[pos + 8]
        if ctype == 0x0201:
            count, start = struct.unpack_from("<II", buf, pos + 12)
            for i in range(count):
                off = struct.unpack_from("<I", buf, pos + chsize + 4 * i)[0]
                if off == 0xFFFFFFFF:
                    continue
                e = pos + start + off
                esize, flags = struct.unpack_from("<HH", buf, e)
                if flags & 1:
                    struct.pack_into("<I", buf, e + 8, swap_id(struct.unpack_from("<I", buf, e + 8)[0]))
                    for j in range(struct.unpack_from("<I", buf, e + 12)[0]):
                        m = e + esize + 12 * j
                        struct.pack_into("<I", buf, m, swap_id(struct.unpack_from("<I", buf, m)[0]))
                        swap_value(buf, m + 4)
                else:
                    swap_value(buf, e + esize)
        pos += csize


def swap_xml(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0180:
            for at in range(pos + hsize, pos + size, 4):
                struct.pack_into("<I", buf, at, swap_id(struct.unpack_from("<I", buf, at)[0]))
        elif ctype == 0x0102:
            ext = pos + hsize
            start, asize, count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(count):
                swap_value(buf, ext + start + asize * i + 12)
        elif ctype == 0x0104:
            swap_value(buf, pos + hsize + 4)
        pos += size


def swap_apk(apk):
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == "resources.arsc":
                swap_table(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                swap_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, apk)


def read_symbols(path, swap=False):
    symbols, lines = {}, []
    for line in open(path):
        kind, typ, name, value = line.split(" ", 3)
        value = value.strip()
        if swap:
            value = re.sub(r"0x[0-9a-f]{8}", lambda m: f"0x{swap_id(int(m.group(0), 16)):08x}", value)
        symbols[(typ, name)] = (kind, value)
        lines.append(f"{kind} {typ} {name} {value}\n")
    if swap:
        with open(path, "w") as f:
            f.writelines(lines)
    return symbols


def write_library_r(aars, table):
    out = f"{T}/generated-sources/r"
    shutil.rmtree(out, ignore_errors=True)
    packages = {}
    for aar in aars:
        if os.path.exists(f"{aar}/R.txt"):
            pkg = re.search(r'package="([^"]+)"', open(f"{aar}/AndroidManifest.xml").read()).group(1)
            packages.setdefault(pkg, {}).update(read_symbols(f"{aar}/R.txt"))
    for pkg, names in packages.items():
        classes = {}
        for (typ, name), (kind, _) in sorted(names.items()):
            kind, value = table.get((typ, name), (kind, "{}" if kind == "int[]" else "0"))
            if kind == "int[]":
                classes.setdefault(typ, []).append(f"    public static int[] {name} = new int[] {value};")
            else:
                classes.setdefault(typ, []).append(f"    public static final int {name} = {value};")
        body = "\n".join(f"  public static final class {t} {{\n" + "\n".join(f) + "\n  }" for t, f in classes.items())
        os.makedirs(f"{out}/{pkg.replace('.', '/')}", exist_ok=True)
        with open(f"{out}/{pkg.replace('.', '/')}/R.java", "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}\n}}\n")


def main():
    aars = unpack_aars()
    fw = framework_names()
    macros = read_macros(aars)
    lib_dirs = [d for d in (stage_aar_res(a, fw, macros) for a in aars) if d]
    apply_macros(lib_dirs, macros)
    ids = committed_ids()
    app_dir, defined = stage_app_res(ids)
    os.makedirs(f"{T}/r-src", exist_ok=True)
    shutil.copy("src/main/AndroidManifest.xml", f"{T}/AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--min-sdk-version", "24", "--target-sdk-version", "34",
           "-M", f"{T}/AndroidManifest.xml", "-I", FRAMEWORK, "-S", app_dir]
    for d in lib_dirs:
        cmd += ["-S", d]
    run(*cmd, "-J", f"{T}/r-src", "-F", f"{T}/resources.ap_", "--output-text-symbols", T)
    swap_apk(f"{T}/resources.ap_")
    table = read_symbols(f"{T}/R.txt", swap=True)
    wrong = [f"{t}/{n}: R.java 0x{v:08x}, table {table.get((t, n), ('', 'none'))[1]}"
             for (t, n), v in ids.items() if (t == "id" or (t, n) in defined) and table.get((t, n), ("", ""))[1] != f"0x{v:08x}"]
    if wrong:
        sys.exit("ids that differ from R.java:\n" + "\n".join(wrong))
    write_library_r(aars, table)


if __name__ == "__main__":
    main()
