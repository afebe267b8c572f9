#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes, their
# resources are linked by aapt2 with the app's against Debian's framework-res.apk. Writes the
# resource APK that Robolectric loads (target/app.apk), the app's R class and one R class per
# library package, with the values of the app's table.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/flat $t/generated-sources/r
mkdir -p $t/aar $t/flat $t/generated-sources/r $t/classes
links=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/$name
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $t/flat/$name.zip
    links+=(-R $t/flat/$name.zip)
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --java $t/generated-sources/r \
  --output-text-symbols $t/R.txt --stable-ids src/main/stable-ids.txt --auto-add-overlay --warn-manifest-validation \
  -A src/main/assets "${links[@]}" -R $t/flat/app.zip -o $t/app.apk
# One R class per library package: the names of its libraries, the values of the app's table.
declare -A pkgs=()
for d in $t/aar/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != ir.lorrilix.driver ] && pkgs[$pkg]+=" $d/R.txt"
done
for pkg in "${!pkgs[@]}"; do
  out=$t/generated-sources/r/${pkg//.//}
  mkdir -p "$out"
  # shellcheck disable=SC2086
  cat ${pkgs[$pkg]} | awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    { k = $2 " " $3; if (!(k in v) || (k in done)) next; done[k] = 1
      byType[$2] = byType[$2] sprintf("    public static %s %s = %s;\n", $1, $3, v[k]) }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in byType) printf "  public static final class %s {\n%s  }\n", t, byType[t]
      print "}"
    }' $t/R.txt - > "$out/R.java"
done
