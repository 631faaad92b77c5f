package androidx.activity;

import android.view.View;

import ru.ixvoto.buer.LitrActivity;
import ru.ixvoto.buer.MainActivity;
import ru.ixvoto.buer.PizzaActivity;
import ru.ixvoto.buer.SpisokActivity;

/**
 * The app's own follow-up, posted after a closing panel's animation or the splash; kind names the
 * screen.
 */
public final class e_2 implements Runnable {
	public final int kind;
	public final Object target;

	public e_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 13:
				((LitrActivity) target).info.setVisibility(View.GONE);
				break;
			case 14:
				((MainActivity) target).checkReclama();
				break;
			case 16:
				((PizzaActivity) target).infoLayout.setVisibility(View.GONE);
				break;
			case 17:
				((SpisokActivity) target).gameEndPanel.setVisibility(View.GONE);
				break;
		}
	}
}
