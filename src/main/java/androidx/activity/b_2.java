package androidx.activity;

import android.view.View;

import ru.ixvoto.buer.PokupkaActivity;
import ru.ixvoto.buer.SpisokActivity;

/**
 * The app's own follow-up of a closing panel, posted after its animation; kind names the screen.
 */
public final class b_2 implements Runnable {
	public final int kind;
	public final Object target;

	public b_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 8:
				((PokupkaActivity) target).infoLayout.setVisibility(View.GONE);
				break;
			case 9:
				((SpisokActivity) target).infoPanel.setVisibility(View.GONE);
				break;
		}
	}
}
