/*
 * Bridges the map engine's vector element callback to one replaceable
 * ICalvitiaVectorElementListener, reporting clicks as unhandled while none is registered.
 */
package com.calvitia.map.events;

import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.ui.VectorElementClickInfo;

public class VectorElementListener extends VectorElementEventListener
{
    private ICalvitiaVectorElementListener elementListener;

    public void registerCalvitiaVectorElementListener(ICalvitiaVectorElementListener listener)
    {
        this.elementListener = listener;
    }

    @Override
    public boolean onVectorElementClicked(VectorElementClickInfo clickInfo)
    {
        // Reading the field once keeps the null check and the call on the same listener.
        ICalvitiaVectorElementListener elementListener = this.elementListener;
        if (elementListener != null)
        {
            return elementListener.onVectorElementClicked(clickInfo);
        }

        return false;
    }
}
