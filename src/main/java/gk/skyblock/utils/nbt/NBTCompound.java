/*
 * Nothing is cached: each getter re-reads and re-parses the JSON string from the item's meta, and
 * each setter reads it, adds one entry and stores the whole object back on the NBTItem's clone, so
 * a later read through any compound of the same name on that NBTItem sees the write.
 */
package gk.skyblock.utils.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import gk.skyblock.Main;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * One compound of an NBTItem, kept as a JSON object in the item meta's PersistentDataContainer
 * under the plugin's namespace, so key names and value types survive. A missing key, or one of
 * another type, reads as "", 0 or false.
 */
public class NBTCompound {

    private final NBTItem nbtItem;
    private final NamespacedKey key;

    /**
     * Only NBTItem creates these; because the key is lowercased, "ExtraAttributes" and
     * "extraattributes" address the same entry.
     */
    NBTCompound(NBTItem nbtItem, String name) {
        this.nbtItem = nbtItem;
        // NamespacedKey takes lower case only.
        this.key = new NamespacedKey(Main.getMain(), name.toLowerCase());
    }

    private JsonObject read() {
        ItemMeta meta = nbtItem.getItem().getItemMeta();
        String json = meta == null ? null : meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
        // No meta or no entry reads as an empty object; a stored string that is not a JSON object
        // makes Gson throw.
        return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    private void write(String name, JsonElement value) {
        JsonObject values = read();
        values.add(name, value);
        ItemMeta meta = nbtItem.getItem().getItemMeta();
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, values.toString());
        // getItemMeta hands back a copy, so the change lands only once the meta is set back on the
        // item.
        nbtItem.getItem().setItemMeta(meta);
    }

    private JsonPrimitive primitive(String name) {
        JsonElement value = read().get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsJsonPrimitive() : new JsonPrimitive("");
    }

    public double getDouble(String name) {
        JsonPrimitive value = primitive(name);
        // A number stored as text, such as "5", is not a number here and reads 0.
        return value.isNumber() ? value.getAsDouble() : 0;
    }

    public void setDouble(String name, double value) {
        write(name, new JsonPrimitive(value));
    }

    public String getString(String name) {
        JsonPrimitive value = primitive(name);
        // A numeric value such as baseDamage reads as empty text here, as checkkeys in EnchantTest
        // shows.
        return value.isString() ? value.getAsString() : "";
    }

    public void setString(String name, String value) {
        write(name, new JsonPrimitive(value));
    }

    public boolean getBoolean(String name) {
        JsonPrimitive value = primitive(name);
        return value.isBoolean() && value.getAsBoolean();
    }

    public boolean hasKey(String name) {
        return read().has(name);
    }

    public Set<String> getKeys() {
        return read().keySet();
    }
}
