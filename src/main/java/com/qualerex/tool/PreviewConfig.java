/*
 * Holds a preview SurfaceTexture and a size-change hook that does nothing here.
 */
package com.qualerex.tool;

import android.graphics.SurfaceTexture;
import android.util.Size;

public class PreviewConfig
{
	public SurfaceTexture previewTexture = null;

    protected void onPreviewSizeChanged(Size previewSize)
    {

    }
}
