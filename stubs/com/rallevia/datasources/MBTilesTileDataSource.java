/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): tiles read from an MBTiles (SQLite) file; the file must exist and be readable. */
package com.rallevia.datasources;

import java.io.File;
import java.io.IOException;

public class MBTilesTileDataSource extends TileDataSource {
    private final String path;

    public MBTilesTileDataSource(int minZoom, int maxZoom, String path) throws IOException {
        super(minZoom, maxZoom);
        if (path == null || !new File(path).canRead()) throw new IOException("Failed to open database " + path);
        this.path = path;
    }
}
