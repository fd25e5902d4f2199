/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an asset package read from the bytes of a zip file. */
package com.rallevia.utils;

import com.rallevia.core.BinaryData;
import com.rallevia.core.StringVector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZippedAssetPackage extends AssetPackage {
    private final ArrayList<String> names = new ArrayList<>();

    public ZippedAssetPackage(BinaryData zipData) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipData.getData()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) names.add(entry.getName());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a zip package", e);
        }
    }

    @Override
    public StringVector getAssetNames() {
        StringVector result = new StringVector();
        for (String name : names) result.add(name);
        return result;
    }

    public void delete() { names.clear(); }
}
