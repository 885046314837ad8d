/*
 * Computes and applies shadow padding for a rounded card. a() copies the card's padding and flags
 * into the background drawable, redrawing only on change, and then b() derives integer paddings
 * from the drawable and pushes them to the delegate. The other interface methods call l() on a qo0
 * argument, return da.c.zza_3().p(), or supply a one-element array holding a new pg_2.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import card.CardDelegate;
import card.CardLayout;
import card.CardMetrics;
import card.RoundedBackground;

import config.Registry;
import config.ValueSupplier;

import java.util.List;

public final class oo0 implements aq0, qf_2, ValueSupplier {

	public static oo0 c;

	public static final oo0 b = new oo0();

	public static final oo0 d = new oo0();

	public void b(CardDelegate cardViewDelegate) {
		CardLayout.Delegate delegate = (CardLayout.Delegate) cardViewDelegate;
		if (!delegate.cardView.getUseCompatPadding()) {
			// Without compat padding, no space is reserved for the shadow.
			delegate.setShadowPadding(0, 0, 0, 0);
			return;
		}
		Drawable drawable = delegate.shadowDrawable;
		float padding = ((RoundedBackground) drawable).padding;
		float cornerRadius = ((RoundedBackground) drawable).cornerRadius;
		CardLayout cardView = delegate.cardView;
		float horizontal;
		if (cardView.getPreventCornerOverlap()) {
			// Adds the part of the corner radius left over after the factor; for example, a factor
			// of 0.5, radius 10 and padding 4 give 9.
			horizontal = (float) ((1.0 - CardMetrics.cornerFactor) * cornerRadius + padding);
		} else {
			int insetMode = CardMetrics.insetMode;
			horizontal = padding;
		}
		int hPadding = (int) Math.ceil(horizontal);
		boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
		// vertical padding is the horizontal base scaled by 1.5
		float vertical = padding * 1.5F;
		// Math.ceil rounds up, so padding 3 gives a vertical value of 4.5 and vPadding 5 when
		// overlap prevention is off.
		int vPadding = (int) Math.ceil(preventCornerOverlap ? (float) ((1.0 - CardMetrics.cornerFactor) * cornerRadius + vertical) : vertical);
		delegate.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
	}

	public void a(CardDelegate cardViewDelegate, float padding) {
		CardLayout.Delegate delegate = (CardLayout.Delegate) cardViewDelegate;
		RoundedBackground backgroundDrawable = (RoundedBackground) delegate.shadowDrawable;
		boolean useCompatPadding = delegate.cardView.getUseCompatPadding();
		boolean preventCornerOverlap = delegate.cardView.getPreventCornerOverlap();
		// Skips the bounds recalculation and invalidation when nothing changed; the padding is
		// still recomputed below.
		if (padding != backgroundDrawable.padding || backgroundDrawable.useCompatPadding != useCompatPadding || backgroundDrawable.preventCornerOverlap != preventCornerOverlap) {
			backgroundDrawable.padding = padding;
			backgroundDrawable.useCompatPadding = useCompatPadding;
			backgroundDrawable.preventCornerOverlap = preventCornerOverlap;
			backgroundDrawable.updateBounds(null);
			backgroundDrawable.invalidateSelf();
		}
		b(delegate);
	}

	@Override
	public Object zza_2() {
		List entries = Registry.entries;
		return com.google.android.gms.internal.measurement.da.c.zza_3().p();
	}

	@Override
	public void c(Object params) {
		((qo0) params).l();
	}

	@Override
	public pf_2[] zza() {
		return new pf_2[]{new pg_2()};
	}

}
