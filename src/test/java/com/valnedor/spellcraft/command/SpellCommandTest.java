/*
 * Runs the /spellcraft commands through Game.play and checks each reply line, the held item's
 * stored Base64 spell and the client clipboard, which the clipboard helper fills before each
 * command that reads it. import and import_clipboard need spell paper in hand; import_clipboard
 * also accepts data-file lines and stores them in the player's data file instead of on the item.
 * The tests that create a data file delete it before returning, and the upload test also deletes
 * any file before it starts.
 */
package com.valnedor.spellcraft.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /spellcraft export, import, import_clipboard and file, with the client's clipboard. */
class SpellCommandTest {
    static final String LINE = "AQMFc3RhcnQAAAAAAAAAAAIPZGF0YXR5cGUvbnVtYmVyQBQAAAAAAAACC1ByaW50TnVtYmVyAAAAAAAAAAAA";
    static final String NO_ITEM = "Hand must hold an item with a spell grid (e.g., spell paper).";
    static final String NO_FILE = "You don't have a data file. Use /spellcraft file upload to create one.";

    static void clipboard(String text) {
        Game.HOST.minecraft.keyboardHandler.setClipboard(text);
    }

    static String heldSpell() {
        // Reads the held item's spell-grid component as Base64, the same form that import takes
        // and export copies.
        return Game.held().get(SpellCraftMod.SPELL_GRID.get()).base64();
    }

    @Test
    void exportCopiesTheGridAndImportChecksTheHandAndTheString() {
        Game.play("give spellcraft:spell_paper");
        // A freshly given paper has no grid yet, so export answers with the same message as for a
        // wrong item.
        assertEquals(List.of(NO_ITEM), Game.play("/spellcraft export"));
        assertEquals(List.of("Spell successfully imported into the held item."), Game.play("/spellcraft import " + LINE));
        // Emptying the clipboard first means that finding LINE there afterwards proves export
        // wrote it.
        clipboard("");
        assertEquals(List.of("Spell copied to clipboard.", "✔ Spell copied to clipboard!"), Game.play("/spellcraft export"));
        assertEquals(LINE, Game.HOST.minecraft.keyboardHandler.getClipboard());

        // Text that is not Base64 gets a longer message than a blank argument, and neither failure
        // changes the held spell.
        assertEquals(List.of("Invalid Base64 string. Проверьте, что она скопирована полностью."),
                Game.play("/spellcraft import !!!"));
        assertEquals(List.of("Invalid Base64 string."), Game.play("/spellcraft import   "));
        assertEquals(LINE, heldSpell());
        // A staff does not count as an item with a spell grid for import.
        Game.play("give spellcraft:staff");
        assertEquals(List.of(NO_ITEM), Game.play("/spellcraft import " + LINE));
    }

    @Test
    void importClipboardPutsASpellOnThePaperAndFileDataInTheFile() {
        Game.play("give spellcraft:spell_paper");
        // Surrounding spaces and the newline are trimmed, and the paper ends with exactly LINE.
        clipboard(" " + LINE + "\n");
        assertEquals(List.of("Clipboard read request sent...", "✔ Spell imported from clipboard!"),
                Game.play("/spellcraft import_clipboard"));
        assertEquals(LINE, heldSpell());
        clipboard("   ");
        assertEquals("❌ Clipboard is empty.", Game.play("/spellcraft import_clipboard").get(1));
        clipboard("not a spell");
        assertEquals("❌ Invalid Base64 string in clipboard.", Game.play("/spellcraft import_clipboard").get(1));
        assertEquals(LINE, heldSpell());
        // Lines of index, type and value go to the data file instead: 10 + 1 + 11 characters make
        // the 22 bytes reported.
        clipboard("0 number 5\n1 string hi");
        assertEquals("✅ Data file uploaded successfully! Size: 22 bytes.", Game.play("/spellcraft import_clipboard").get(1));
        Game.play("give spellcraft:staff");
        clipboard(LINE);
        // With a staff in hand, even a valid spell in the clipboard is refused.
        assertEquals("❌ Hand must hold spell paper.", Game.play("/spellcraft import_clipboard").get(1));
        Game.play("/spellcraft file delete");
    }

    @Test
    void fileUploadInChunksInfoSetAndDelete() {
        // Deleting first means info starts from no file, even if an earlier test left one.
        Game.play("/spellcraft file delete");
        assertEquals(List.of(NO_FILE), Game.play("/spellcraft file info"));
        // 9 + 69 989 + 11 characters give the 70 009 bytes reported below.
        clipboard("0 string " + "x".repeat(69_989) + "\n1 number 2");
        // Only action-bar messages added after this index are compared, so progress lines from
        // earlier tests are ignored.
        int bar = Game.PLAYER.actionBar.size();
        assertEquals(List.of("Clipboard read request sent. Paste data and confirm.",
                "✅ Data file uploaded successfully! Size: 70009 bytes."), Game.play("/spellcraft file upload"));
        assertEquals(List.of("Uploading file: 33%", "Uploading file: 66%"),
                Game.texts(Game.PLAYER.actionBar.subList(bar, Game.PLAYER.actionBar.size())));
        String info = Game.play("/spellcraft file info").get(0);
        assertTrue(info.startsWith("Data file: config"), info);
        // The info text ends with the byte count and, on its own line, the record count, here 2.
        assertTrue(info.endsWith(" MB (70009 bytes)\nЗаписей: 2"), info);

        // file set is refused and points to upload as the way to change the file.
        assertEquals(List.of("Use /spellcraft file upload to upload the whole file."), Game.play("/spellcraft file set 1 number"));
        assertEquals(List.of("Data file deleted."), Game.play("/spellcraft file delete"));
        assertEquals(List.of(NO_FILE), Game.play("/spellcraft file delete"));
    }
}
