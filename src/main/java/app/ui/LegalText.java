/*
 * Holds the terms and privacy text as fixed, ordered lists of kotlin Pairs, each a short heading
 * with its body paragraph, for a screen to show in order.
 */
package app.ui;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Abstract and holding only static lists, so it is read through its fields and not created.
 */
public abstract class LegalText {
    /**
     * Six sections, in display order: use, fair use, Premium, account, game updates and changes.
     * Pair.first is the heading and Pair.second is the body text.
     */
    public static final List termsSections = CollectionsKt.listOf(new Pair[]{new Pair("Using the app", "OreRadar is free. It shows where ores are likely to be in a Minecraft world from the world seed. Results are predictions and can be wrong."), new Pair("Fair use", "Only use it where you're allowed to. Many multiplayer servers ban seed tools. Breaking a server's rules is your responsibility."), new Pair("Premium", "Premium is a one-off unlock or a weekly plan through Google Play. It shows every ore spot, unlocks Emerald and Ancient Debris, removes ads, lets you tick off ores you have found and keeps them on your Keystone account."), new Pair("Your account", "An account is optional. If you make one, it's your keystone.example account and the keystone.example terms apply to it."), new Pair("Game updates", "Minecraft updates can change where ores go. When a new update lands, our team will be hard at work making sure everything keeps working as normal."), new Pair("Changes", "We may update the app and these terms. Full website terms: keystone.example/terms")});
    /**
     * Seven sections, ending with contact details whose body uses \n so each contact line shows on
     * its own line. Both lists are built once at class load and typed as raw List, so readers cast
     * each element to Pair.
     */
    public static final List privacySections = CollectionsKt.listOf(new Pair[]{new Pair("The short version", "Searches send your seed, your coordinates and the ores you picked to keystone.example, which sends back the ore spots. We don't keep your seeds or coordinates."), new Pair("If you sign in", "Signing in uses your keystone.example account. If you have Premium, the list of ores you ticked as found is saved to your account so it comes back on a new phone. That list is game coordinates and your seed's world key, nothing else."), new Pair("Purchases", "Google Play handles payments. We get a purchase receipt to link Premium to your account. We never see your card details."), new Pair("Ads", "Free players can choose to watch a short ad to see more ores. Ads are shown by Google AdMob. Premium has no ads."), new Pair("What we don't do", "No selling data and no location access. The app only uses the internet for searches, sign-in, codes, ads and saving your found list."), new Pair("Deleting your data", "To delete your account and its saved data, visit keystone.example/apps/oreradar/delete-account"), new Pair("Contact", "Support: support@keystone.example\nBusiness: business@keystone.example\nFull policy: keystone.example/apps/oreradar/privacy")});
}
