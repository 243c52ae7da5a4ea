/*
 * Reports a notch only when the package manager lists the system feature named by a decoded
 * string, in place of the base class's constant false.
 */
package app.display.cutout;

import android.content.Context;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;

public final class NotchInsetProvider extends InsetProvider {
    @Override
    public boolean hasNotch(Context context) {
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 174));
    }
}
