// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client. Every billing flow answers unpaid (user cancelled, no purchase) unless a
 * test's own call to setPaysForTest(true) made the stand-in pay.
 */
public class s extends c_2 {
    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    public final Handler main = new Handler(Looper.getMainLooper());
    public ExecutorService executor = null;
    private static boolean pays = false;

    public s(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    /** Only a test calls this, and sets it back to false when it ends. */
    public static void setPaysForTest(boolean paysForTest) {
        pays = paysForTest;
    }

    public void startConnection(t listener) {
        executor = Executors.newCachedThreadPool();
        // Reports OK at once; the Play Billing client first binds to the store's service.
        main.post(() -> listener.a(new w(0)));
    }

    /** Whether the client is connected. */
    public boolean b() {
        return executor != null;
    }

    /** Runs the call off the main thread; onTimeout runs instead when it takes longer. */
    public Future<?> a(Callable<?> call, long timeoutMillis, Runnable onTimeout) {
        if (executor == null) {
            return null;
        }
        Future<?> future = executor.submit(call);
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    /** The result when a call could not be run. */
    public w a() {
        return x.k;
    }

    /**
     * Opens no purchase screen: the answer is posted at once, paid only after
     * setPaysForTest(true), and the call always returns OK.
     */
    public w launchBillingFlow(Activity activity, D details) {
        if (pays) {
            Purchase purchase = new Purchase(details.a(), UUID.randomUUID().toString());
            main.post(() -> purchasesListener.onPurchasesUpdated(new w(0), Collections.singletonList(purchase)));
        } else {
            main.post(() -> purchasesListener.onPurchasesUpdated(new w(1), null));
        }
        return new w(0);
    }

    public void acknowledgePurchase(String purchaseToken, A listener) {
        main.post(() -> listener.a(new w(0), purchaseToken));
    }
}
