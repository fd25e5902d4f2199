package com.calvitia.map.models.layers;

import android.content.Context;

import com.rallevia.core.BinaryData;
import com.rallevia.utils.ZippedAssetPackage;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds a ZippedAssetPackage loaded from the app assets or from a file.
 *
 */
public class CartoCssZip
{
    ZippedAssetPackage zippedAssetPackage;

    /**
     * Constructor
     */
    private CartoCssZip(ZippedAssetPackage zippedAssetPackage) {
        this.zippedAssetPackage = zippedAssetPackage;
    }

    /**
     * Factory method using default name for assets
     * @param context   context
     * @return          instance of CartoCssZip
     */
    public static CartoCssZip fromAssets(Context context) throws Exception {
        // Uses the default asset name, so a missing default asset fails with the same generic
        // Exception as the two-argument overload.
        return fromAssets(context, "calvitia47.zip");
    }

    /**
     * Factory method
     *
     * @param context       context
     * @param assetFileName asset file name
     * @return              instance of CartoCssZip
     */
    public static CartoCssZip fromAssets(Context context, String assetFileName) throws Exception {
        InputStream inputStream = null;
        try {
            // Failures opening or reading the asset are caught below and turned into one generic
            // Exception, so callers see only its message and not the IOException.
            inputStream = context.getAssets().open(assetFileName);
            // The asset stream is read to its end into a byte array before being wrapped as
            // package data.
            int bufferSize = inputStream.available();
            byte[] buffer = new byte[Math.max(bufferSize, 8192)];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = inputStream.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return new CartoCssZip(new ZippedAssetPackage(new BinaryData(out.toByteArray())));
        } catch (IOException e) {
            // falls through to the exception below
        } finally {
            // Runs on both success and failure, and close errors are ignored so they never replace
            // the returned package or the thrown exception.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        // Reached only after an IOException was caught above; other exceptions, such as those from
        // building the package, propagate unchanged.
        throw new Exception("asset file could not be loaded");
    }

    /**
     * Factory method
     *
     * @param inputFile     input file
     * @return              instance of CartoCssZip
     */
    public static CartoCssZip fromFile(File inputFile) throws IOException {
        //regular file, load directly
        byte[] bb = new byte[(int) inputFile.length()];
        InputStream input = null;
        try {
            input = new FileInputStream(inputFile);
            new DataInputStream(input).readFully(bb);
            return new CartoCssZip(new ZippedAssetPackage(new BinaryData(bb)));
        } catch (IOException e) {
            // IOExceptions are rethrown as they are; only other exception types get wrapped.
            throw e;
        } catch (Exception e) {
            // Other failures, for example while building the package from the bytes, become an
            // IOException carrying ErrorHelper's message, matching the method's declared throws.
            String error = ErrorHelper.getError(e);
            throw new IOException(error);
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                // A failed close is only printed, so it never masks the result or the exception
                // from the try block.
                e.printStackTrace();
            }
        }
    }
}
