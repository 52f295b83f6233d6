/*
 * Keeps the content server's collections as one in-memory Gson JsonObject, mirrored to a JSON file
 * that is rewritten after every change. The writers (store, saveRealmObject,
 * setLastFetchedTimestamp, deleteUnsentTriviaSubmissionById) change the tree and then call save.
 * The readers filter and sort the raw JSON first, and only then turn the matches into model
 * objects with Gson. COLLECTIONS maps each model class to its collection name, which ties typed
 * lookups to the stored keys. The selected arena comes from shared preferences and counts only
 * while that arena is still stored. Shared state is guarded by the instance lock, which each
 * helper takes for its own pass.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixmerex.fan.app.model.PromotionType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.group_level.TeamBaseObject;
import com.ixmerex.fan.model.group_level.TeamGroup;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Affiliations;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.AugmentedRealityConfig;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Faq;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.Inventory;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.NewsItem;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Section;
import com.ixmerex.fan.model.realm.SocialMediaConfiguration;
import com.ixmerex.fan.model.realm.Tags;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.model.rewards.RewardsTransaction;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.model.trivia.TriviaGame;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import io.realm.RealmObject;
import io.realm.Sort;
import timber.log.Timber;

/**
 * The local store of the content server's answers, kept as JSON by collection (as the server names them) and
 * saved in the app's files dir so it survives restarts. Every fetch parses fresh model objects: results are
 * detached, lists are mutable, and an absent object is null. Safe to call from any thread.
 */
public class DataService {

    /**
     * The store file's name inside the app's files dir; save writes a sibling file ending in
     * ".tmp" first.
     */
    private static final String STORE_FILE = "content-store.json";
    private static final String SELECTED_ARENA = "selectedArena";
    /**
     * Seconds in one day, used to build the event windows around today's midnight.
     */
    private static final long DAY = 86400L;
    /**
     * Lookups use the exact runtime class; a class not listed here has no collection, so its
     * queries see an empty list and saveRealmObject refuses it.
     */
    private static final Map<Class<?>, String> COLLECTIONS = new HashMap<>();

    static {
        COLLECTIONS.put(School.class, "school");
        COLLECTIONS.put(ApiKeys.class, "apiKeys");
        COLLECTIONS.put(AppConfiguration.class, "appConfiguration");
        COLLECTIONS.put(Sponsor.class, "sponsors");
        COLLECTIONS.put(Arena.class, "arenas");
        COLLECTIONS.put(Game.class, "games");
        COLLECTIONS.put(Act.class, "acts");
        COLLECTIONS.put(DetailGuide.class, "detailGuides");
        COLLECTIONS.put(Place.class, "places");
        COLLECTIONS.put(Inventory.class, "inventories");
        COLLECTIONS.put(TeamGroup.class, "teamGroups");
        COLLECTIONS.put(Team.class, "teams");
        COLLECTIONS.put(Player.class, "players");
        COLLECTIONS.put(Coach.class, "coaches");
        COLLECTIONS.put(Promotion.class, "promotions");
        COLLECTIONS.put(AugmentedRealityConfig.class, "augmentedRealityConfig");
        COLLECTIONS.put(DfpConfiguration.class, "dfpConfiguration");
        COLLECTIONS.put(Cue.class, "cue");
        COLLECTIONS.put(Affiliations.class, "affiliations");
        COLLECTIONS.put(TriviaGame.class, "triviaGames");
        COLLECTIONS.put(RewardsTransaction.class, "rewardsTransactions");
        COLLECTIONS.put(Faq.class, "faq");
        COLLECTIONS.put(NewsItem.class, "newsItems");
        COLLECTIONS.put(SocialMediaConfiguration.class, "socialMediaConfiguration");
        COLLECTIONS.put(OnDemandVideo.class, "onDemandVideos");
        COLLECTIONS.put(Ticketing.class, "ticketing");
        COLLECTIONS.put(Section.class, "sections");
        COLLECTIONS.put(GameStats.class, "gameStats");
        COLLECTIONS.put(TriviaSubmissionInfo.class, "unsentTrivia");
    }

    private final Context context;
    private final Gson gson = new Gson();
    /**
     * The whole store: each collection name maps to a JsonArray of item objects. Every reader and
     * writer shares this one object, and save writes it out as it is.
     */
    private final JsonObject collections;
    private long lastFetched;

    public DataService(Context context) {
        // Keeps the application context when there is one, so the service does not hold on to the
        // activity or other context that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JsonObject saved = null;
        try {
            File file = file();
            if (file.exists()) {
                saved = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "The stored content could not be read");
        }
        // A saved file without "collections" or "lastFetched" gives an empty store and a timestamp
        // of 0.
        collections = saved != null && saved.has("collections") ? saved.getAsJsonObject("collections") : new JsonObject();
        lastFetched = saved != null && saved.has("lastFetched") ? saved.get("lastFetched").getAsLong() : 0L;
    }

    // --- storing (used by the content calls, the endpoint and the live stats)

    /**
     * Stores a content-server answer ({"collection": [items]}): each collection it names is replaced, or,
     * for an answer to a call by id, its items are added or replace the stored ones with the same id.
     */
    public synchronized void store(JsonObject answer, boolean byId) {
        for (Map.Entry<String, JsonElement> entry : answer.entrySet()) {
            // Entries of the answer that are not arrays are ignored.
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            if (byId) {
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    // Each item is deep-copied, so later changes to the caller's answer do not
                    // reach the store; an item that is not an object throws here.
                    upsert(entry.getKey(), item.getAsJsonObject().deepCopy());
                }
            } else {
                // A full answer replaces the whole collection, so stored items that are missing
                // from it are dropped.
                collections.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        // Saves once after all the collections, so an answer that names several collections costs
        // a single file write.
        save();
    }

    /**
     * Saves at once so that the timestamp survives a restart.
     */
    public synchronized void setLastFetchedTimestamp(long epochSeconds) {
        lastFetched = epochSeconds;
        save();
    }

    /** The last time a batch of content calls succeeded, in epoch seconds; 0 before the first load. */
    public synchronized long getLastFetchedTimestamp() {
        return lastFetched;
    }

    public synchronized void saveRealmObject(RealmObject object) {
        // Serializes the model through Gson's field reflection and upserts it, so its id (or game
        // id) decides whether it replaces a stored item.
        String name = COLLECTIONS.get(object.getClass());
        if (name == null) {
            Timber.w("No store for %s", object.getClass().getName());
            return;
        }
        upsert(name, gson.toJsonTree(object).getAsJsonObject());
        save();
    }

    public void broadcastDataLoadSuccess(String action, boolean updated, Object extra) {
        context.sendBroadcast(new Intent(action).putExtra("UPDATED", updated));
    }

    // --- configuration

    public School fetchSchool() {
        return first(School.class);
    }

    public ApiKeys fetchApiKeys() {
        return first(ApiKeys.class);
    }

    public AppConfiguration fetchAppConfig() {
        return first(AppConfiguration.class);
    }

    public DfpConfiguration fetchDfpConfiguration() {
        return first(DfpConfiguration.class);
    }

    public Cue fetchCueConfig() {
        return first(Cue.class);
    }

    public SocialMediaConfiguration fetchSocialMediaConfiguration() {
        return first(SocialMediaConfiguration.class);
    }

    public AugmentedRealityConfig fetchAugmentedRealityConfiguration() {
        return first(AugmentedRealityConfig.class);
    }

    public Faq fetchFaq() {
        return first(Faq.class);
    }

    public Ticketing fetchTicketing() {
        return first(Ticketing.class);
    }

    /** The sponsor ad of this unit, or null. */
    public Sponsor fetchAdByUnit(String adUnit) {
        // A null unit never matches; otherwise the first sponsor whose adUnit text equals the unit
        // is returned.
        return firstWhere(Sponsor.class, o -> adUnit != null && adUnit.equals(string(o, "adUnit")));
    }

    /** A prize of the rewards configuration's inventory, or null. */
    public synchronized RewardsInventory fetchRewardsInventory(String id) {
        for (RewardsInventory prize : fetchRewardsInventories()) {
            if (id != null && id.equals(prize.getId())) {
                return prize;
            }
        }
        return null;
    }

    /** The prizes of the rewards configuration's inventory. */
    public synchronized List<RewardsInventory> fetchRewardsInventories() {
        JsonObject rewards = rewardsConfiguration();
        List<RewardsInventory> prizes = new ArrayList<>();
        // The prizes live in the "inventory" array of the first rewardsConfiguration item, not in
        // a collection of their own; a missing or non-array field gives an empty list.
        if (rewards != null && rewards.has("inventory") && rewards.get("inventory").isJsonArray()) {
            for (JsonElement e : rewards.getAsJsonArray("inventory")) {
                prizes.add(gson.fromJson(e, RewardsInventory.class));
            }
        }
        return prizes;
    }

    /** The rewards program's rules (HTML), or null. */
    public synchronized String fetchRewardsRulesAndRegulations() {
        JsonObject rewards = rewardsConfiguration();
        return rewards == null ? null : string(rewards, "rulesAndRegulations");
    }

    /** The signed-in rewards account's data (collection "accountData"), or null. */
    public synchronized Object fetchAccountData() {
        JsonArray account = list("accountData");
        // Returns a deep copy of the first item, so callers cannot change the stored tree.
        return account.size() > 0 ? account.get(0).deepCopy() : null;
    }

    /** This player's rewards transactions (e.g. trivia credits), newest first. */
    public List<RewardsTransaction> fetchRewardsTransactions() {
        String player = ContentClient.playerId(context);
        // A transaction without a playerId counts as belonging to every player; any other must
        // match this installation's id.
        return query(RewardsTransaction.class, o -> string(o, "playerId") == null || string(o, "playerId").equals(player),
                by("_ts", Sort.DESCENDING));
    }

    /** This player's rewards transaction (e.g. a trivia credit) for the trivia game, or null. */
    public synchronized Object getTransactionForId(String quizId) {
        String player = ContentClient.playerId(context);
        for (JsonElement e : list("rewardsTransactions")) {
            JsonObject o = e.getAsJsonObject();
            String owner = string(o, "playerId");
            // Returns the first match in stored order, as a copy of the raw JSON rather than as a
            // model.
            if (quizId != null && quizId.equals(string(o, "triviaGameId")) && (owner == null || owner.equals(player))) {
                return o.deepCopy();
            }
        }
        return null;
    }

    // --- arenas

    /** The arena stored under "selectedArena"; null in all-locations mode. */
    public Arena fetchDefaultArena() {
        return fetchArenaById(defaultArenaId());
    }

    public Arena fetchArenaById(String arenaId) {
        return byId(Arena.class, arenaId);
    }

    public Arena fetchFirstArena() {
        // The first arena by name, compared ignoring case, with arenas that have no name sorted
        // last.
        List<Arena> arenas = fetchAllArenasForMap("name", Sort.ASCENDING);
        return arenas.isEmpty() ? null : arenas.get(0);
    }

    /** Sorted by the named field; a java.util.ArrayList. */
    public List<Arena> fetchAllArenasForMap(String sortField, Sort order) {
        return query(Arena.class, o -> true, by(sortField, order));
    }

    public synchronized Arena fetchArenaByTeamId(String teamId) {
        // Reads the team's arenaId straight from the stored JSON, so a team without an arena gives
        // null.
        JsonObject team = find("teams", "id", teamId);
        return team == null ? null : fetchArenaById(string(team, "arenaId"));
    }

    /** Items of the class in all arenas (the "All locations" entry); for a null class (HOME), all content. */
    public int fetchNumberOfChildrenForDefaultArena(Class<?> childClass) {
        // A null arena id matches every item, so this counts across all arenas.
        return count(childClass, null);
    }

    public int fetchNumberOfChildrenForArena(Class<?> childClass, String arenaId) {
        return count(childClass, arenaId);
    }

    // --- teams, players, coaches

    public Team fetchTeam(String teamId) {
        return byId(Team.class, teamId);
    }

    public TeamGroup fetchTeamGroupById(String id) {
        return byId(TeamGroup.class, id);
    }

    public List<Team> fetchTeamsByGroupId(String groupId) {
        // Sorted by displayOrder, with teams that have none coming last.
        return query(Team.class, o -> groupId != null && groupId.equals(string(o, "groupId")), by("displayOrder", Sort.ASCENDING));
    }

    /** The default arena's teams; with no default arena, the teams of every arena (opponents have none). */
    public List<Team> fetchAllTeamsForDefaultArena(String sortField, Sort order) {
        String arenaId = defaultArenaId();
        // With no default arena, teams that lack an arenaId are left out.
        return query(Team.class, arenaId == null ? o -> string(o, "arenaId") != null : inArena(arenaId), by(sortField, order));
    }

    /** Teams of the default arena by display order, each team of a stored group replaced by its group once. */
    public synchronized List<TeamBaseObject> fetchAllTeamsForTeamsListWithGroups() {
        List<TeamBaseObject> result = new ArrayList<>();
        // Holds the group ids already emitted: teams A and C in group g, with ungrouped B between
        // them in display order A, B, C, give [g, B].
        Set<String> groups = new HashSet<>();
        for (Team team : fetchAllTeamsForDefaultArena("displayOrder", Sort.ASCENDING)) {
            // A team with no group id finds nothing, because find returns null for a null value,
            // so the team itself is listed.
            TeamGroup group = fetchTeamGroupById(team.getGroupId());
            if (group == null) {
                result.add(team);
            } else if (groups.add(group.getId())) {
                result.add(group);
            }
        }
        return result;
    }

    public Player fetchPlayer(String id) {
        return byId(Player.class, id);
    }

    public List<Player> fetchPlayersForTeamId(String teamId) {
        // Not sorted: players come back in stored order.
        return query(Player.class, o -> teamId != null && teamId.equals(string(o, "teamId")), null);
    }

    public Coach fetchCoach(String id) {
        return byId(Coach.class, id);
    }

    public List<Coach> fetchCoachesForTeamId(String teamId) {
        return query(Coach.class, o -> teamId != null && teamId.equals(string(o, "teamId")), null);
    }

    // --- events

    public Game fetchGame(String id) {
        return byId(Game.class, id);
    }

    public Act fetchAct(String id) {
        return byId(Act.class, id);
    }

    public GameStats fetchGameStatsByGameId(String gameId) {
        return firstWhere(GameStats.class, o -> gameId != null && gameId.equals(string(o, "gameId")));
    }

    /** Games and acts of the default arena from a week before today to a week after, by start. */
    public List<Event> fetchHomeScreenEvents() {
        long today = ModelUtil.todayAtMidnightEpoch();
        // The window is [today − 7 days, today + 8 days) measured from today's midnight, so it
        // ends when the seventh day after today ends: with midnight at 0, epochs from −604800 up
        // to 691199 qualify.
        return events(today - 7 * DAY, today + 8 * DAY);
    }

    /** Games and acts of the default arena from today on, by start. */
    public List<Event> fetchUpcomingHomeScreenEvents() {
        // Starts at today's midnight, so events from earlier today still count as upcoming.
        return events(ModelUtil.todayAtMidnightEpoch(), Long.MAX_VALUE);
    }

    /** All games and acts of the default arena, by start. */
    public List<Event> fetchScheduleEvents() {
        return events(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    // --- places and sections

    public Place fetchPlace(String id) {
        return byId(Place.class, id);
    }

    /**
     * Places of the kind; with inDefaultArena only those of the default arena (when one is chosen), and with
     * an arena id only those of that arena.
     */
    public List<Place> fetchPlacesBySubType(PlaceSubTypeEnum subType, boolean inDefaultArena, String arenaId) {
        String defaultArena = inDefaultArena ? defaultArenaId() : null;
        // Both arena filters apply together, and a null one matches everything; so with
        // inDefaultArena false, or no default arena, and a null arena id, every place of the kind
        // is returned.
        return query(Place.class, o -> subType != null && subType == PlaceSubTypeEnum.fromString(string(o, "subType"))
                && inArena(defaultArena).test(o) && inArena(arenaId).test(o), null);
    }

    public List<Place> fetchAllPlacesWithLocation(String sortField, Sort order) {
        // Places whose latitude or longitude is missing or stored as text are skipped.
        return query(Place.class, o -> isNumber(o, "latitude") && isNumber(o, "longitude"), by(sortField, order));
    }

    public Section fetchSection(String sectionId) {
        return byId(Section.class, sectionId);
    }

    public List<Section> fetchAllSections() {
        return query(Section.class, o -> true, null);
    }

    // --- promotions, guides, inventory, videos, trivia

    /** The promotion; null when there is none or it has ended (a push then says it has expired). */
    public Promotion fetchPromotion(String id) {
        long now = System.currentTimeMillis() / 1000L;
        // An endEpoch of 0, or none at all, means the promotion has no end; otherwise it counts
        // only while its end is still after now.
        return firstWhere(Promotion.class, o -> id != null && id.equals(string(o, "id"))
                && (number(o, "endEpoch") == 0 || number(o, "endEpoch") > now));
    }

    /** Redeemable promotions (promotionType "REDEEMABLE") running now. */
    public List<Promotion> fetchActiveRedeemablePromotions() {
        return query(Promotion.class, active("REDEEMABLE"), null);
    }

    public List<Promotion> fetchRedeemableInArenaPromtions(PromotionType type) {
        // Matches promotionType against the constant's exact name, case included.
        return query(Promotion.class, active(type.name()), null);
    }

    public DetailGuide fetchFanGuideById(String id) {
        return byId(DetailGuide.class, id);
    }

    public List<DetailGuide> fetchFanGuides() {
        return query(DetailGuide.class, o -> true, null);
    }

    public Inventory fetchInventory(String id) {
        return byId(Inventory.class, id);
    }

    public OnDemandVideo fetchOnDemandVideosById(String id) {
        return byId(OnDemandVideo.class, id);
    }

    /** The news feed, newest first. */
    public List<NewsItem> fetchNewsItems() {
        // Items without an epoch come first here, because by reverses the whole comparator for a
        // descending sort.
        return query(NewsItem.class, o -> true, by("epoch", Sort.DESCENDING));
    }

    public List<OnDemandVideo> fetchOnDemandVideos() {
        return query(OnDemandVideo.class, o -> true, null);
    }

    /** Promotions that are not redeemable offers: the home screen's promotion cards. */
    public List<Promotion> fetchHomeScreenPromotions() {
        // A missing promotionType, or one stored as an object or array, marks the promotion as a
        // card.
        return query(Promotion.class, o -> string(o, "promotionType") == null, null);
    }

    public List<TriviaGame> fetchTriviaGames() {
        return query(TriviaGame.class, o -> true, null);
    }

    /** Search rows for the searchable models whose name holds the text, ignoring case. */
    public synchronized List<Tags> searchTags(String text) {
        // Lower-casing both sides with the root locale keeps the match the same whatever the
        // device language.
        String needle = text.toLowerCase(Locale.ROOT);
        List<Tags> found = new ArrayList<>();
        for (ModelEnum kind : ModelEnum.values()) {
            if (!kind.isSearchable()) {
                continue;
            }
            // Only the stored name field is searched: models without a name never match, and a
            // searchable kind with no collection adds nothing.
            for (JsonElement e : list(COLLECTIONS.get(kind.getClazz()))) {
                String name = string(e.getAsJsonObject(), "name");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", string(e.getAsJsonObject(), "id"));
                    tag.addProperty("type", kind.name());
                    tag.addProperty("name", name);
                    // Each tag is built as JSON and then converted, so Tags takes only the fields
                    // it declares.
                    found.add(gson.fromJson(tag, Tags.class));
                }
            }
        }
        return found;
    }

    public TriviaGame fetchTriviaGameById(String id) {
        return byId(TriviaGame.class, id);
    }

    public List<TriviaSubmissionInfo> fetchUnsentTriviaSubmissions() {
        return query(TriviaSubmissionInfo.class, o -> true, null);
    }

    public synchronized void deleteUnsentTriviaSubmissionById(String triviaGameId) {
        JsonArray unsent = list("unsentTrivia");
        // Walking backwards lets items be removed inside the loop without skipping the item that
        // slides into a removed slot; every matching entry is removed.
        for (int i = unsent.size() - 1; i >= 0; i--) {
            if (triviaGameId != null && triviaGameId.equals(string(unsent.get(i).getAsJsonObject(), "triviaGameId"))) {
                unsent.remove(i);
            }
        }
        // Saves even when nothing matched.
        save();
    }

    // --- any model

    public <T> T fetchModelById(String id, Class<T> modelClass) {
        return modelClass == null ? null : byId(modelClass, id);
    }

    /** The model's image, else its card image; null when the model or both are absent. */
    public synchronized Attachment fetchImageForModel(String id, Class<? extends RealmObject> modelClass) {
        JsonObject model = modelClass == null ? null : find(COLLECTIONS.get(modelClass), "id", id);
        // "image" is tried before "cardImage"; a key that holds anything other than an object is
        // passed over.
        for (String key : new String[]{"image", "cardImage"}) {
            if (model != null && model.has(key) && model.get(key).isJsonObject()) {
                return gson.fromJson(model.get(key), Attachment.class);
            }
        }
        return null;
    }

    /** A context for the model: its id and class, and its title, sport, team, arena and place kind when stored. */
    public synchronized AppContext buildAppContextForModel(String id, Class<?> modelClass) {
        AppContext appContext = new AppContext();
        appContext.setId(id);
        if (modelClass != null) {
            appContext.setClassForId(modelClass.getName());
            JsonObject model = find(COLLECTIONS.get(modelClass), "id", id);
            if (model != null) {
                // Prefers name over title, so a model that has only a title still gets one.
                appContext.setTitle(string(model, "name") != null ? string(model, "name") : string(model, "title"));
                appContext.setSport(string(model, "sport"));
                appContext.setParentId(string(model, "teamId"));
                appContext.setArenaId(string(model, "arenaId"));
                appContext.setPlaceSubTypeEnum(PlaceSubTypeEnum.fromString(string(model, "subType")));
            }
        }
        return appContext;
    }

    // --- store helpers

    private File file() {
        return new File(context.getFilesDir(), STORE_FILE);
    }

    private void save() {
        JsonObject saved = new JsonObject();
        saved.addProperty("lastFetched", lastFetched);
        // The live collections object is attached directly, so the written text is whatever the
        // store holds at this moment; every caller of save holds the instance lock.
        saved.add("collections", collections);
        File file = file();
        // The content is written to a temporary file and then renamed, so the store file is
        // replaced only once the full text has been written; a failed write leaves the old file
        // untouched.
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(gson.toJson(saved).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Timber.w(e, "The content could not be saved");
            return;
        }
        // If the rename fails, the new content stays only in memory until the next save writes
        // everything again.
        if (!temp.renameTo(file)) {
            Timber.w("The content could not be saved to %s", file);
        }
    }

    private JsonObject rewardsConfiguration() {
        JsonArray rewards = list("rewardsConfiguration");
        // Only the first rewardsConfiguration item is used, and only when it is an object.
        return rewards.size() > 0 && rewards.get(0).isJsonObject() ? rewards.get(0).getAsJsonObject() : null;
    }

    private JsonArray list(String name) {
        // A missing or non-array collection is replaced by an empty array kept in memory, so a
        // mere read can add an empty collection that the next save writes out; a null name gets a
        // throwaway array instead.
        JsonElement e = name == null ? null : collections.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            if (name != null) {
                collections.add(name, e);
            }
        }
        return e.getAsJsonArray();
    }

    /** Adds the item, or replaces the stored one with the same id (game id for stats, game id for trivia). */
    private void upsert(String name, JsonObject item) {
        JsonArray items = list(name);
        // The key is "id", else "gameId", else "triviaGameId": a GameStats item {"gameId":"g1"}
        // replaces the stored item whose gameId is g1.
        String key = item.has("id") ? "id" : item.has("gameId") ? "gameId" : "triviaGameId";
        String value = string(item, key);
        for (int i = 0; i < items.size(); i++) {
            // An item with no value for its key never matches, so it is appended.
            if (value != null && value.equals(string(items.get(i).getAsJsonObject(), key))) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    private JsonObject find(String name, String key, String value) {
        // A null value finds nothing, rather than matching the items that lack the key.
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized <T> T byId(Class<T> modelClass, String id) {
        // Parses a new object on every call, so two lookups of the same id give independent
        // copies.
        JsonObject model = find(COLLECTIONS.get(modelClass), "id", id);
        return model == null ? null : gson.fromJson(model, modelClass);
    }

    private <T> T first(Class<T> modelClass) {
        // The first item in stored order, with no sorting.
        return firstWhere(modelClass, o -> true);
    }

    private synchronized <T> T firstWhere(Class<T> modelClass, Predicate<JsonObject> filter) {
        for (JsonElement e : list(COLLECTIONS.get(modelClass))) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) {
                return gson.fromJson(e, modelClass);
            }
        }
        return null;
    }

    /**
     * Filtering and sorting work on the raw JSON before conversion, so only the matching items are
     * parsed into models.
     */
    private synchronized <T> ArrayList<T> query(Class<T> modelClass, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(COLLECTIONS.get(modelClass))) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        if (order != null) {
            // List.sort is stable, so items that compare equal keep their stored order.
            found.sort(order);
        }
        ArrayList<T> result = new ArrayList<>();
        for (JsonObject o : found) {
            result.add(gson.fromJson(o, modelClass));
        }
        return result;
    }

    private synchronized int count(Class<?> modelClass, String arenaId) {
        int count = 0;
        if (modelClass == null) {
            // A view type without a child class (HOME) counts all of the venue's content.
            for (Class<?> each : COLLECTIONS.keySet()) {
                // Each nested call re-enters this instance's lock, which synchronized methods
                // allow; with a null arena id this adds up every stored item of every mapped
                // collection.
                count += count(each, arenaId);
            }
            return count;
        }
        String name = COLLECTIONS.get(modelClass);
        // A class with no collection name counts 0, without adding an empty collection to the
        // store.
        for (JsonElement e : name == null ? new JsonArray() : list(name)) {
            if (e.isJsonObject() && inArena(arenaId).test(e.getAsJsonObject())) {
                count++;
            }
        }
        return count;
    }

    private synchronized List<Event> events(long from, long to) {
        String arenaId = defaultArenaId();
        // A missing epoch reads as 0; from is inclusive and to is exclusive.
        Predicate<JsonObject> filter = o -> number(o, "epoch") >= from && number(o, "epoch") < to
                && (arenaId == null || arenaId.equals(arenaOf(o)));
        List<Event> events = new ArrayList<>(query(Game.class, filter, null));
        events.addAll(query(Act.class, filter, null));
        // Games and acts are queried separately, so this sort is what interleaves them by start
        // time.
        events.sort(Comparator.comparingLong(Event::getEpoch));
        return events;
    }

    /** An event's own arena, else its team's. */
    private String arenaOf(JsonObject event) {
        String arenaId = string(event, "arenaId");
        // The team is looked up only when the event has no arenaId of its own.
        JsonObject team = arenaId == null ? find("teams", "id", string(event, "teamId")) : null;
        return team != null ? string(team, "arenaId") : arenaId;
    }

    private synchronized String defaultArenaId() {
        String id = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_ARENA, null);
        // A preference naming an arena that is no longer stored falls back to null, the
        // all-locations mode.
        return find("arenas", "id", id) != null ? id : null;
    }

    private static Predicate<JsonObject> inArena(String arenaId) {
        // A null arena id matches every item; otherwise only an exact arenaId match counts.
        return o -> arenaId == null || arenaId.equals(string(o, "arenaId"));
    }

    private static Predicate<JsonObject> active(String promotionType) {
        // The current time is fixed when the predicate is built, so one query checks every
        // promotion against the same instant; a missing startEpoch reads as 0 and so counts as
        // started.
        long now = System.currentTimeMillis() / 1000L;
        return o -> promotionType.equals(string(o, "promotionType")) && number(o, "startEpoch") <= now
                && (number(o, "endEpoch") == 0 || number(o, "endEpoch") > now);
    }

    private static Comparator<JsonObject> by(String field, Sort order) {
        Comparator<JsonObject> comparator = (a, b) -> compare(a.get(field), b.get(field));
        // Reversing the whole comparator also moves absent values to the front when the order is
        // descending.
        return order == Sort.DESCENDING ? comparator.reversed() : comparator;
    }

    /** Numbers by value, other values as text ignoring case; absent values last. */
    private static int compare(JsonElement a, JsonElement b) {
        boolean noA = a == null || !a.isJsonPrimitive();
        boolean noB = b == null || !b.isJsonPrimitive();
        if (noA || noB) {
            // Absent or non-primitive values compare equal to each other and sort after any
            // present value.
            return noA == noB ? 0 : noA ? 1 : -1;
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        // A number compared with text compares as text, so 10 sorts before "9" because "1" comes
        // before "9".
        return pa.getAsString().compareToIgnoreCase(pb.getAsString());
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Numbers and booleans come back as text, so 5 becomes "5"; JSON null, objects and arrays
        // give null.
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static boolean isNumber(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    private static long number(JsonObject o, String key) {
        // Anything missing or not numeric reads as 0, which callers treat as no start, no end or
        // the earliest time.
        return isNumber(o, key) ? o.get(key).getAsLong() : 0L;
    }
}
