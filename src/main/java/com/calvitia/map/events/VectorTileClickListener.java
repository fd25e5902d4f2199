/*
 * Forwards vector tile clicks to one replaceable ICalvitiaVectorTileClicked and reports them as
 * unhandled while none is set.
 */
package com.calvitia.map.events;

import com.rallevia.ui.VectorTileClickInfo;

public class VectorTileClickListener implements ICalvitiaVectorTileClicked
{
    private ICalvitiaVectorTileClicked listener = null;

    public VectorTileClickListener() {}

    public void setVectorTileClickedListener(ICalvitiaVectorTileClicked listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onVectorTileClicked(VectorTileClickInfo clickInfo)
    {
        // The local copy ensures the checked listener is the one called.
        ICalvitiaVectorTileClicked listener = this.listener;
        if (listener != null)
        {
            return listener.onVectorTileClicked(clickInfo);
        }

        return false;
    }
}
