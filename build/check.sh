#!/usr/bin/env bash
# Developer check (not part of the build): links resources and compiles every file that is not on
# pom.xml's exclude list, without Maven. Usage: bash build/check.sh [extra files...]
# Prints javac's errors. Serialised with a lock so that several people can run it at once.
cd "$(dirname "$0")/.."
exec 9>/tmp/driver-build.lock
flock 9
bash build/resources.sh > /tmp/check-res.log 2>&1 || { grep -v 'warn:' /tmp/check-res.log; exit 1; }
[ -s /tmp/driver-cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/driver-cp.txt >/dev/null
python3 - "$@" > /tmp/check-files.txt <<'PY'
import re,os,sys
ex=set(re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read()))
for d,_,fs in os.walk('src/main/java'):
    for f in fs:
        p=os.path.join(d,f); rel=os.path.relpath(p,'src/main/java')
        if f.endswith('.java') and rel not in ex: print(p)
for d,_,fs in os.walk('target/generated-sources/r'):
    for f in fs: print(os.path.join(d,f))
for a in sys.argv[1:]: print(a)
PY
out=$(mktemp -d)
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -sourcepath /nonexistent \
  -cp "target/classes:$(cat /tmp/driver-cp.txt)" -d "$out" @/tmp/check-files.txt 2>&1 | grep -v '^Note:'
rm -rf "$out"
