/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the asset packages (style files by name). */
package com.rallevia.utils;

import com.rallevia.core.StringVector;

public abstract class AssetPackage {
    public abstract StringVector getAssetNames();
}
