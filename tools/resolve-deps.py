#!/usr/bin/env python3
"""Pins the flat dependency lists of deps-main/pom.xml and deps-test/pom.xml.

Run by hand when a version in tools/deps-main.txt or tools/deps-test.txt changes:
    python3 tools/resolve-deps.py
Each list names root artifacts (group:artifact:version, one a line) and BOMs (platform group:artifact:version).
The graph is resolved as Gradle would: Gradle module metadata first (the Android or JVM runtime variant,
multiplatform roots followed to the module they point at), the POM where there is none; the highest
requested version wins; constraints and BOM lines raise versions of modules already in the graph; a version
the registry does not serve gives way to the next one it does. Maven then gets one <dependency> per
artifact with every transitive dependency excluded, between the markers in each pom.
"""
import json, os, re, sys, urllib.error, urllib.request
import xml.etree.ElementTree as ET

REPO = os.environ.get('REPO_URL', 'https://repo.maven.apache.org/maven2')
CACHE = os.path.expanduser('~/.cache/resolve-deps')
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SKIP = {('com.google.android', 'android'), ('org.robolectric', 'android-all')}


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, 'rb').read() or None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    try:
        data = urllib.request.urlopen(REPO + '/' + path, timeout=60).read()
    except urllib.error.HTTPError:
        data = b''
    open(local, 'wb').write(data)
    return data or None


def vkey(v):
    out = []
    for part in re.split(r'[.\-]', v):
        if part.isdigit():
            out.append((2, int(part), ''))
        else:
            rank = {'dev': -1, 'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'rc': 2, 'cr': 2}.get(re.sub(r'\d+', '', part.lower()), 1.5)
            num = re.sub(r'\D', '', part)
            out.append((0, rank, int(num) if num else 0))
    return out + [(1, 0, '')]


def served(g, a):
    data = fetch(f"{g.replace('.', '/')}/{a}/maven-metadata.xml")
    return re.findall(r'<version>([^<]+)</version>', data.decode()) if data else []


def pick_served(g, a, v):
    vs = served(g, a)
    if not vs or v in vs:
        return v
    stable = lambda x: not re.search(r'(alpha|beta|rc|dev)', x, re.I) or re.search(r'(alpha|beta|rc|dev)', v, re.I)
    higher = sorted((x for x in vs if vkey(x) > vkey(v) and stable(x)), key=vkey)
    if higher:
        print(f'  {g}:{a}:{v} not served, taking {higher[0]}', file=sys.stderr)
        return higher[0]
    lower = sorted((x for x in vs if vkey(x) < vkey(v)), key=vkey)
    if lower:
        print(f'  {g}:{a}:{v} not served, nothing newer, taking {lower[-1]}', file=sys.stderr)
        return lower[-1]
    return v


def clean(v):
    v = (v or '').strip()
    m = re.match(r'^[\[(]([^,\])]*)', v)
    return m.group(1) if m else v


def variant_score(attrs):
    if attrs.get('org.gradle.category', 'library') != 'library':
        return None
    usage = attrs.get('org.gradle.usage', '')
    if usage not in ('java-runtime', 'java-api'):
        return None
    plat = attrs.get('org.jetbrains.kotlin.platform.type', 'jvm')
    if plat not in ('androidJvm', 'jvm'):
        return None
    s = 10 if usage == 'java-runtime' else 0
    s += 4 if plat == 'androidJvm' else 0
    s += 2 if attrs.get('org.gradle.jvm.environment') == 'android' else 0
    s += 1 if 'release' in str(attrs.get('com.android.build.api.attributes.BuildTypeAttr', 'release')) else 0
    return s


def req(d):
    v = d.get('version', {})
    return clean(v.get('strictly') or v.get('requires') or v.get('prefers') or '')


class Info:
    def __init__(self):
        self.deps, self.constraints, self.platforms = [], [], []
        self.artifact = None  # (g, a, v, ext) or None for no file


def pom_info(g, a, v, seen=None):
    data = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom")
    info = Info()
    if not data:
        return info
    text = re.sub(rb'xmlns=("[^"]+"|\'[^\']+\')', b'', data, count=1)
    root = ET.fromstring(text)
    props, mgmt = {'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': g}, {}
    parent = root.find('parent')
    if parent is not None:
        pg, pa, pv = (parent.findtext(x) for x in ('groupId', 'artifactId', 'version'))
        pinfo = pom_info(pg, pa, pv)
        props.update({k: x for k, x in pinfo.props.items() if k not in ('project.version', 'version')})
        props['project.parent.version'] = pv
        mgmt.update(pinfo.mgmt)
    for p in root.findall('properties/*'):
        props[p.tag] = (p.text or '').strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
        return s.strip()
    for d in root.findall('dependencyManagement/dependencies/dependency'):
        dg, da, dv = sub(d.findtext('groupId')), sub(d.findtext('artifactId')), clean(sub(d.findtext('version')))
        if sub(d.findtext('scope')) == 'import':
            mgmt.update(pom_info(dg, da, dv).mgmt)
        else:
            mgmt[(dg, da)] = dv
    for d in root.findall('dependencies/dependency'):
        scope = sub(d.findtext('scope')) or 'compile'
        if scope not in ('compile', 'runtime') or sub(d.findtext('optional')) == 'true':
            continue
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = clean(sub(d.findtext('version'))) or mgmt.get((dg, da), '')
        if sub(d.findtext('classifier')):
            continue
        info.deps.append((dg, da, dv))
    pack = sub(root.findtext('packaging')) or 'jar'
    ext = {'bundle': 'jar', 'pom': None}.get(pack, pack)
    info.artifact = (g, a, v, ext) if ext else None
    if not ext:  # a BOM: its management is a set of constraints
        info.constraints = list(mgmt.items())
    info.props, info.mgmt = props, mgmt
    return info


def module_info(g, a, v):
    data = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.module")
    if not data:
        return pom_info(g, a, v)
    mod = json.loads(data)
    best = None
    for var in mod.get('variants', []):
        s = variant_score(var.get('attributes', {}))
        if s is not None and (best is None or s > best[0]):
            best = (s, var)
    info = Info()
    if best is None:
        # a platform (BOM) published as a module: its constraints are all there is
        for var in mod.get('variants', []):
            for c in var.get('dependencyConstraints', []):
                info.constraints.append(((c['group'], c['module']), req(c)))
        return info
    var = best[1]
    at = var.get('available-at')
    if at:
        info.deps.append((at['group'], at['module'], at['version']))
        info.redirect = True
        return info
    for d in var.get('dependencies', []):
        if d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
            info.platforms.append((d['group'], d['module'], req(d)))
        else:
            info.deps.append((d['group'], d['module'], req(d)))
    for c in var.get('dependencyConstraints', []):
        info.constraints.append(((c['group'], c['module']), req(c)))
    files = var.get('files', [])
    if files:
        ext = files[0]['url'].rsplit('.', 1)[-1]
        info.artifact = (g, a, v, ext)
    return info


INFOS = {}


def info_of(g, a, v):
    k = (g, a, v)
    if k not in INFOS:
        INFOS[k] = module_info(g, a, v)
    return INFOS[k]


def resolve(roots, platforms):
    """Returns the artifacts of the graph, each at its selected version."""
    floor = {}  # versions that BOMs raise modules to, once a module is in the graph

    def add_platform(pg, pa, pv):
        for (cg, ca), cv in info_of(pg, pa, pick_served(pg, pa, pv)).constraints:
            if cv and vkey(cv) > vkey(floor.get((cg, ca), '0')):
                floor[(cg, ca)] = cv
    for p in platforms:
        add_platform(*p)
    selected, order = {}, []
    for _ in range(50):
        wanted, visited = {}, {}
        queue = [(g, a, v) for g, a, v in roots]
        while queue:
            g, a, v = queue.pop(0)
            if (g, a) in SKIP:
                continue
            v = v or floor.get((g, a)) or selected.get((g, a), '')
            if not v:
                continue
            wanted[(g, a)] = max(wanted.get((g, a), v), v, key=vkey)
            if (g, a) in visited:
                continue
            if (g, a) not in order:
                order.append((g, a))
            v = visited[(g, a)] = pick_served(g, a, max(v, selected.get((g, a), v), key=vkey))
            inf = info_of(g, a, v)
            for p in inf.platforms:
                add_platform(*p)
            queue.extend(inf.deps)
        for (g, a), v in visited.items():
            for (cg, ca), cv in info_of(g, a, v).constraints:
                if cv and (cg, ca) in wanted:
                    wanted[(cg, ca)] = max(wanted[(cg, ca)], cv, key=vkey)
        new = {k: pick_served(k[0], k[1], max(w, floor.get(k, w), key=vkey)) for k, w in wanted.items()}
        if new == selected:
            break
        selected = new
    arts = []
    for k in order:
        if k in selected:
            inf = info_of(k[0], k[1], selected[k])
            if inf.artifact:
                arts.append(inf.artifact)
    return arts


def read_list(path):
    roots, plats = [], []
    for line in open(path):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('platform '):
            plats.append(tuple(line.split()[1].split(':')))
        else:
            roots.append(tuple(line.split(':')))
    return roots, plats


def write(pom, arts, scope):
    lines = []
    for g, a, v, ext in sorted(set(arts)):
        t = f'<type>{ext}</type>' if ext != 'jar' else ''
        s = f'<scope>{scope}</scope>' if scope else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    text = open(pom).read()
    text = re.sub(r'(<!-- pinned:begin -->\n).*?(\s*<!-- pinned:end -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open(pom, 'w').write(text)
    print(f'{pom}: {len(lines)} artifacts')


def main():
    mroots, mplats = read_list(os.path.join(ROOT, 'tools/deps-main.txt'))
    marts = resolve(mroots, mplats)
    write(os.path.join(ROOT, 'deps-main/pom.xml'), marts, None)
    troots, tplats = read_list(os.path.join(ROOT, 'tools/deps-test.txt'))
    tarts = resolve(mroots + troots, mplats + tplats)
    main_keys = {(g, a) for g, a, v, e in marts}
    write(os.path.join(ROOT, 'deps-test/pom.xml'), [x for x in tarts if (x[0], x[1]) not in main_keys], None)


if __name__ == '__main__':
    main()
