#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes),
# fixes the aapt-2-only syntax of their res for Debian's aapt 1, links the app's res with
# theirs against framework-res.apk, and writes R.java and the resource apk that Robolectric loads.
set -e
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/test-aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1 aar file, $2 unpack root, $3 classes dir
  name=$(basename "$1" .aar)
  dir="$2/$name"
  if [ ! -e "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$3" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true; fi
    if [ -d "$dir/libs" ]; then
      for j in "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$3" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true; fi
      done
    fi
    if [ -d "$dir/res" ]; then
      # aapt 1 fix-ups: <id name=.../>, format= on android: attrs, forward @id/ references
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
}

for f in "$T"/aar-files/*.aar; do [ -f "$f" ] && unpack "$f" "$T/aar" "$T/classes"; done
if [ -d "$T/test-aar-files" ]; then
  for f in "$T"/test-aar-files/*.aar; do [ -f "$f" ] && unpack "$f" "$T/test-aar" "$T/test-classes"; done
fi

# library packages whose classes read their R (deps.md, --extra-packages)
EXTRA=androidx.appcompat:androidx.appcompat.resources:androidx.browser:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.databinding.library:androidx.databinding.library.baseAdapters:androidx.drawerlayout:androidx.fragment:androidx.media:androidx.recyclerview:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2:androidx.work:com.airbnb.lottie:com.bumptech.glide:com.clevertap.android.sdk:com.facebook.common:com.facebook.share:com.facebook.shimmer:com.google.android.exoplayer2.ui:com.google.android.flexbox:com.google.android.gms.base:com.google.android.gms.common:com.google.android.gms.maps:com.google.android.material:com.razorpay:de.hdodenhof.circleimageview:org.apmem.tools.layouts
# the app's own feature modules and bundled SDKs read R under their own packages
if [ -f "$B/tools/extra-packages.txt" ]; then
  EXTRA="$EXTRA:$(grep -v '^#' "$B/tools/extra-packages.txt" | tr '\n' ':' | sed 's/:*$//')"
fi

RES=""
if [ -d "$B/src/main/res" ]; then RES="-S $B/src/main/res"; fi
for d in $(ls -d "$T"/aar/*/res 2>/dev/null | sort); do
  if [ -n "$(ls "$d")" ]; then RES="$RES -S $d"; fi
done

rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
for d in "$T"/aar/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$T/merged-assets/"; done
if [ -d "$B/src/main/assets" ]; then cp -r "$B/src/main/assets"/. "$T/merged-assets/"; fi

NEWER=""
if [ -f "$T/resources.ap_" ]; then
  NEWER=$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$B/tools" "$T/aar-files" -newer "$T/resources.ap_" 2>/dev/null | head -1)
fi
if [ ! -f "$T/resources.ap_" ] || [ -n "$NEWER" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$B/src/main/AndroidManifest.xml" $RES \
    -A "$T/merged-assets" \
    -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" \
    --extra-packages "$EXTRA" \
    -F "$T/resources.ap_"
fi
