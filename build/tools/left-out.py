#!/usr/bin/env python3
"""Recomputes left-out.txt: the sources of src/main/java that are not (yet) in the build.

It builds the project once with Maven (for the class path, the AARs and the R classes), then compiles
every source of src/main/java outside Maven the way the build does (Kotlin first, reading the Java
sources, then javac), leaves out each file the compilers report an error in, and compiles again, until
the rest compiles. A file that fails only through another left-out file is left out with it.

The Litho components that the specs generate (build/tools/kapt.sh) are compiled with the sources: first
those of the Maven build, then those that kapt generates from the files found to compile; while these
differ (a spec came in or went out), the rounds start over with the new ones.

usage (from the project's root): python3 build/tools/left-out.py [--offline]
"""
import glob, os, re, subprocess, sys, time

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..', '..'))
SRC = 'src/main/java'
WORK = os.path.join(ROOT, 'app', 'target', 'left-out-work')
M2 = os.path.expanduser('~/.m2/repository')
KGEN = os.path.join(WORK, 'kapt-gen')   # the generated components a round compiles
KOTLIN = '1.7.22'


def log(msg):
    print(f'[left-out {time.strftime("%H:%M:%S")}] {msg}', flush=True)


def maven_build(offline, first=True):
    # the build as it stands, with the current left-out.txt: class path, AARs, R and BuildConfig
    cmd = ['mvn', '-B', '-ntp', '-q', 'compile']
    if offline:
        cmd.insert(1, '-o')
    log(' '.join(cmd))
    if subprocess.run(cmd, cwd=ROOT).returncode == 0:
        return
    if not first:
        sys.exit('left-out.py: the Maven build with the new left-out.txt fails')
    # the current list does not build (after a merge, say): start from a build of no app source at all
    log('the build fails with the current left-out.txt; building with every source left out')
    all_files = subprocess.run(['git', 'ls-files', '--cached', '--others', '--exclude-standard', SRC],
                               cwd=ROOT, capture_output=True, text=True, check=True).stdout
    with open(os.path.join(ROOT, 'left-out.txt'), 'w') as f:
        f.write(all_files)
    maven_build(offline, first=False)


def kotlin_compiler_classpath():
    jars = [f'{M2}/org/jetbrains/kotlin/{a}/{KOTLIN}/{a}-{KOTLIN}.jar'
            for a in ('kotlin-compiler-embeddable', 'kotlin-daemon-embeddable', 'kotlin-stdlib', 'kotlin-stdlib-common', 'kotlin-script-runtime',
                      'kotlin-reflect')]
    jars += glob.glob(f'{M2}/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar')[:1]
    jars += glob.glob(f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar')
    missing = [j for j in jars if not os.path.exists(j)]
    for j in missing:   # fetch what the Maven plugin did not need itself
        g, a, v = j[len(M2) + 1:].rsplit('/', 3)[0].replace('/', '.'), j.rsplit('/', 3)[1], j.rsplit('/', 2)[1]
        subprocess.run(['mvn', '-B', '-ntp', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}'], check=True)
    return ':'.join(jars)


def run(cmd, out_file):
    with open(out_file, 'w') as f:
        return subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT).returncode


def spec_of(component, staged):
    """The staged spec (Kotlin or Java) that a generated component names in its @see line, or None."""
    m = re.search(r'@see ([\w.]+)', open(component, errors='replace').read())
    base = m and os.path.join(staged, m.group(1).replace('.', '/'))
    return next((base + e for e in ('.kt', '.java') if base and os.path.exists(base + e)), None)


def kapt(staged, gen, out):
    """Runs build/tools/kapt.sh on the staged sources; the generated components, by path below out/sources."""
    rc = run(['bash', os.path.join(ROOT, 'build', 'tools', 'kapt.sh'), M2, out, 'app/target/main-classpath.txt',
              os.path.join(ROOT, 'stubs', 'target', 'classes'), staged, gen], out + '.out')
    src = os.path.join(out, 'sources')
    return rc, {os.path.relpath(os.path.join(d, f), src): open(os.path.join(d, f)).read()
                for d, _, fs in os.walk(src) for f in fs if f.endswith('.java')}


def failing_files(out_file, staged, kind):
    """Source paths (relative to the root) that the compiler output names in an error."""
    bad, other = set(), []
    pat = re.compile(r'^(?:e: )?([^:\s][^:]*\.(?:java|kt)):(?: \()?(\d+)')
    with open(out_file, errors='replace') as f:
        for line in f:
            line = line.rstrip('\n')
            is_error = line.startswith('e: ') or ': error:' in line
            if not is_error:
                continue
            m = pat.match(line)
            path = m and os.path.normpath(os.path.join(ROOT, m.group(1)))
            if m and path.startswith(os.path.join(WORK, 'kapt') + '/') and '/stubs/' in path:
                base = os.path.join(staged, path.split('/stubs/', 1)[1][:-len('.java')])   # a spec's stub
                path = next((base + e for e in ('.kt', '.java') if os.path.exists(base + e)), path)
            elif m and path.startswith(KGEN + '/'):
                path = spec_of(path, staged) or path   # an error in a generated component is its spec's
            if m and path.startswith(staged + '/'):
                bad.add(SRC + path[len(staged):])
            elif m:
                pass   # an error in a generated source (R, BuildConfig) shows as errors in its users too
            else:
                other.append(line)
    return bad, other


def main():
    offline = '--offline' in sys.argv
    os.chdir(ROOT)
    maven_build(offline)
    cp = [p for p in open('app/target/main-classpath.txt').read().strip().split(':') if not p.endswith('.aar')]
    cp.append(os.path.join(ROOT, 'stubs', 'target', 'classes'))
    gen = os.path.join(ROOT, 'app', 'target', 'generated-sources', 'aapt')
    kcp = kotlin_compiler_classpath()
    ext = f'{M2}/org/jetbrains/kotlin/kotlin-android-extensions/{KOTLIN}/kotlin-android-extensions-{KOTLIN}.jar'
    ext_rt = f'{M2}/org/jetbrains/kotlin/kotlin-android-extensions-runtime/{KOTLIN}/kotlin-android-extensions-runtime-{KOTLIN}.jar'
    if ext_rt not in cp:
        cp.append(ext_rt)

    all_files = sorted(p for p in subprocess.run(['git', 'ls-files', '--cached', '--others', '--exclude-standard', SRC],
                                                  capture_output=True, text=True, check=True).stdout.split('\n')
                       if p.endswith('.java') or p.endswith('.kt'))
    os.makedirs(WORK, exist_ok=True)
    staged = os.path.join(WORK, 'src')
    # the components of the Maven build's specs to start with
    ksrc = os.path.join(ROOT, 'app', 'target', 'kapt', 'sources')
    components = {os.path.relpath(os.path.join(d, f), ksrc): open(os.path.join(d, f)).read()
                  for d, _, fs in os.walk(ksrc) for f in fs if f.endswith('.java')}
    kapt_left = set()   # specs the processor rejects
    for kpass in range(1, 5):
        left = compile_rounds(all_files, kapt_left, components, staged, gen, cp, kcp, ext)
        log(f'pass {kpass}: kapt on the {len(all_files) - len(left)} files that compile')
        rc, new = kapt(staged, gen, os.path.join(WORK, 'kapt'))
        if rc != 0:
            bad, other = failing_files(os.path.join(WORK, 'kapt.out'), staged, 'kapt')
            if not bad:
                sys.exit(f'left-out.py: kapt failed without naming a source file; see {WORK}/kapt.out')
            log(f'pass {kpass}: {len(bad)} specs fail in kapt')
            kapt_left |= bad
            continue
        if new == components:
            break
        log(f'pass {kpass}: kapt generates other components than those compiled; again with these')
        components = new
    else:
        sys.exit('left-out.py: the generated components do not settle')

    with open('left-out.txt', 'w') as f:
        f.writelines(p + '\n' for p in sorted(left))
    log(f'{len(left)} of {len(all_files)} files left out; {len(all_files) - len(left)} in the build')
    maven_build(offline, first=False)


def compile_rounds(all_files, left, components, staged, gen, cp, kcp, ext):
    """Leaves out files until the rest compiles with the generated components of the specs still in."""
    left = set(left)
    rnd = 0
    while True:
        rnd += 1
        subprocess.run(['rm', '-rf', staged, KGEN, WORK + '/kotlin-classes', WORK + '/java-classes'], check=True)
        keep = [p for p in all_files if p not in left]
        for p in keep:   # a copy, so that kotlinc sees only the files still in
            dst = os.path.join(staged, p[len(SRC) + 1:])
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(os.path.join(ROOT, p), dst)
        for rel, text in components.items():   # the components whose spec is still in
            dst = os.path.join(KGEN, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with open(dst, 'w') as f:
                f.write(text)
            if not spec_of(dst, staged):
                os.remove(dst)
        kt = [os.path.join(staged, p[len(SRC) + 1:]) for p in keep if p.endswith('.kt')]
        java = [os.path.join(staged, p[len(SRC) + 1:]) for p in keep if p.endswith('.java')]
        gen_java = [os.path.join(d, f) for g in (gen, KGEN) for d, _, fs in os.walk(g) for f in fs if f.endswith('.java')]
        kout = os.path.join(WORK, 'kotlin.out')
        if kt:
            args = os.path.join(WORK, 'kotlin.args')
            with open(args, 'w') as f:
                f.write('\n'.join([
                    '-d', WORK + '/kotlin-classes', '-jvm-target', '17', '-no-stdlib', '-no-reflect',
                    '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:ignore', '-nowarn', '-classpath', ':'.join(cp),
                    f'-Xplugin={ext}',
                    '-P', 'plugin:org.jetbrains.kotlin.android:package=com.renmera.fitness',
                    '-P', f'plugin:org.jetbrains.kotlin.android:variant=main;{ROOT}/src/main/res',
                    '-P', 'plugin:org.jetbrains.kotlin.android:experimental=true',
                    staged, gen, KGEN]) + '\n')
            log(f'round {rnd}: kotlinc on {len(kt)} Kotlin files (reading {len(java)} Java files)')
            rc = run(['java', '-Xmx6g', '-Xss8m', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args], kout)
            bad, other = failing_files(kout, staged, 'kotlin')
            if rc != 0:
                if not bad:   # "supertypes of the following classes cannot be resolved": the Kotlin files naming them
                    names = re.findall(r'^\s+class ([\w.$]+), unresolved supertypes', open(kout, errors='replace').read(), re.M)
                    bad = {p for p in keep if p.endswith('.kt') and any(re.search(r'\b' + re.escape(n) + r'\b', open(p, errors='replace').read()) for n in names)}
                if not bad:
                    sys.exit(f'left-out.py: kotlinc failed without naming a source file; see {kout}')
                log(f'round {rnd}: {len(bad)} Kotlin/Java files fail in kotlinc')
                left |= bad
                continue
        jout = os.path.join(WORK, 'javac.out')
        args = os.path.join(WORK, 'javac.args')
        with open(args, 'w') as f:
            f.write('\n'.join(['-d', WORK + '/java-classes', '--release', '17', '-nowarn', '-encoding', 'UTF-8',
                               '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                               '-classpath', ':'.join(cp + [WORK + '/kotlin-classes'])] + java + gen_java) + '\n')
        log(f'round {rnd}: javac on {len(java)} Java files')
        rc = run(['javac', '-J-Xmx6g', '@' + args], jout)
        bad, other = failing_files(jout, staged, 'java')
        if rc == 0:
            return left
        if not bad:
            sys.exit(f'left-out.py: javac failed without naming a source file; see {jout}')
        log(f'round {rnd}: {len(bad)} Java files fail in javac')
        left |= bad


if __name__ == '__main__':
    main()
