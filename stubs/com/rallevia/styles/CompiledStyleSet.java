/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a style set: the named style of an asset package (a CartoCSS package). */
package com.rallevia.styles;

import com.rallevia.utils.AssetPackage;

public class CompiledStyleSet {
    private final AssetPackage assetPackage;
    private final String styleName;

    public CompiledStyleSet(AssetPackage assetPackage, String styleName) {
        this.assetPackage = assetPackage;
        this.styleName = styleName;
    }
}
