/*
 * Builds the result page's card list for one ad entrance, and reports entering an entrance to the
 * application's ad reporter.
 */
package cleaner;

import com.tools.cleanmaster.CleanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of an entrance's result page, in the order they are shown; log enters an ad entrance.
 */
public class EventLogger {
    private final AdEntrance entrance;

    public EventLogger(AdEntrance entrance) {
        this.entrance = entrance;
    }

    /**
     * All result cards, the entrance's ad last; CardAdapter keeps those enabled for the entrance.
     */
    public List<Card> getCards() {
        // A new list on each call; every card gets the entrance and a number equal to its index in
        // the list.
        List<Card> cards = new ArrayList<Card>();
        cards.add(new TrashCard(entrance, 0));
        cards.add(new PhoneMediaCard(entrance, 1));
        cards.add(new SwipeCard(entrance, 2));
        cards.add(new RateCard(entrance, 3));
        cards.add(new AdCard(entrance, 4));
        return cards;
    }

    public static void log(AdEntrance entrance) {
        CleanApplication.getInstance().getAdReporter().onEnter(entrance);
    }
}
