#!/usr/bin/env python3
"""Build step: writes flc.ast.databinding.<Layout>Binding for each layout: one public field per view id, typed by its tag."""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID_ID = '{http://schemas.android.com/apk/res/android}id'
VIEW_PACKAGE = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}
layouts, out = sys.argv[1], sys.argv[2]
os.makedirs(out, exist_ok=True)


def view_type(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in VIEW_PACKAGE else 'android.widget.') + tag


def camel(view_id):
    return re.sub(r'_(.)', lambda m: m.group(1).upper(), view_id)


for file in sorted(os.listdir(layouts)):
    if not file.endswith('.xml'):
        continue
    name = ''.join(part.capitalize() for part in file[:-4].split('_')) + 'Binding'
    views = [(e.get(ANDROID_ID)[5:], view_type(e.tag)) for e in ET.parse(os.path.join(layouts, file)).iter()
             if (e.get(ANDROID_ID) or '').startswith('@+id/') and e.tag not in ('include', 'merge', 'fragment')]
    fields = ''.join(f'    public final {t} {camel(i)};\n' for i, t in views)
    finds = ''.join(f'        {camel(i)} = root.findViewById(jipi.ciyi.xgiq.R.id.{i});\n' for i, t in views)
    with open(os.path.join(out, name + '.java'), 'w') as java:
        java.write(f'''// Generated from res/layout/{file} by tools/bindings.py.
package flc.ast.databinding;

public final class {name} {{
    private final android.view.View root;
{fields}
    private {name}(android.view.View root) {{
        this.root = root;
{finds}    }}

    public static {name} bind(android.view.View root) {{
        return new {name}(root);
    }}

    public android.view.View getRoot() {{
        return root;
    }}
}}
''')
