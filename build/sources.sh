#!/usr/bin/env bash
# Links the files of src/main/java that are not on pom.xml's exclude list into target/sources, the
# build's source directory: the Kotlin compiler reads every source root it is given (it has no exclude
# list), so both compilers get only these files. Kotlin compiles the .kt files and reads the .java
# files for what the Kotlin code uses; javac compiles the .java files afterwards.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target/sources}
rm -rf "$out"
mkdir -p "$out"
python3 - "$out" <<'PY'
import os, re, sys
out = sys.argv[1]
ex = set(re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read()))
root = 'src/main/java'
for d, _, fs in os.walk(root):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), root)
        if f.endswith(('.kt', '.java')) and rel not in ex:
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(d, f)), dst)
PY
