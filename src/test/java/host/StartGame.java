// Starts the game in its host and prints what the screen holds and what the engine was told:
// mvn -q test -Dtest=StartGame
package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import libgame.ShadowNativeWrapper;
import org.junit.Test;

public class StartGame extends GameHost {
    @Test
    public void start() throws Exception {
        // StubServer points the JVM proxy properties at itself in its constructor, so it has to
        // exist before startGame for the game's startup requests to reach it; each answer matches
        // any URL that contains the given text.
        StubServer servers = new StubServer();
        servers.answer("stat.example", 200, "{\"status\":\"ok\"}");
        servers.answer("blacklist.example", 200, "{\"status\":\"ok\",\"info\":0}");
        startGame();
        System.out.println("screen of " + game.getClass().getSimpleName() + ":");
        // Starts at the activity's content frame, so the window decor around it is left out of the
        // dump.
        print(game.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("engine was told: " + ShadowNativeWrapper.calls);
        System.out.println("servers were asked: " + servers.requests);
        servers.stop();
    }

    private static void print(View view, String indent) {
        // getResourceEntryName is only reached for views that have an id; views without one print
        // no name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        // Recurses into each child in child order with two more spaces of indent, so the output
        // reads as a tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
