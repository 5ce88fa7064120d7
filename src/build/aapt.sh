#!/bin/sh
# Makes R.java and the resource table from src/main/res and the res/ of every AAR that Maven copied
# into target/aar, and puts each AAR's classes on the class path (target/classes).
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/classes target/generated-sources/r
res="" pkgs=""
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    # This aapt reads ids only in their long form.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res="$res -S $dir/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --non-constant-id -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  --extra-packages "${pkgs#:}:com.brarenor.messengerclient:com.brarenor.nativekit"
