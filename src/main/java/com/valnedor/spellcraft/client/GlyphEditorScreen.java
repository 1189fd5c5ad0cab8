/*
 * An editing canvas where the player draws a small pixel glyph by hand and then has it recognised.
 * Left-button presses and drags set pixels in the shared `drawing` buffer, right-button presses
 * and drags clear them, and `drawCanvas` repaints that buffer every frame. Confirm passes the
 * buffer to `GlyphMatcher` and writes any matched id into the target cell. Confirm, Cancel and
 * closing all end by running the `onDone` callback, which decides which screen comes next.
 */
package com.valnedor.spellcraft.client;

import com.valnedor.spellcraft.glyph.GlyphLibrary;
import com.valnedor.spellcraft.glyph.GlyphMatcher;
import com.valnedor.spellcraft.glyph.GlyphTemplate;
import com.valnedor.spellcraft.glyph.MatchResult;
import com.valnedor.spellcraft.glyph.PixelGlyph;
import com.valnedor.spellcraft.grid.Cell;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Экран рисования глифа на канвасе 8×8.
 *
 * Управление:
 *   ЛКМ — закрасить пиксель
 *   ПКМ — стереть пиксель
 *   Confirm — распознать нарисованное и присвоить глиф выбранной ячейке
 *   Cancel  — вернуться без изменений
 *   Clear   — очистить канвас
 */
public class GlyphEditorScreen extends Screen {

    private static final int PIXELS = PixelGlyph.SIZE;
    private static final int PIXEL_PX = 32;     // размер одного пикселя в пикселях экрана
    /**
     * Side of the canvas in screen pixels; for example, an 8-pixel glyph gives 8 × 32 = 256.
     */
    private static final int CANVAS_SIZE = PIXELS * PIXEL_PX;

    private final Cell targetCell;
    private final Runnable onDone;
    private final GlyphLibrary library = GlyphLibrary.get();
    private final GlyphMatcher matcher = new GlyphMatcher(library);
    /**
     * Only holder of the drawing: `clear` and `paintAt` write it, `drawCanvas` reads it, and
     * `confirm` hands it to the matcher.
     */
    private final PixelGlyph drawing = new PixelGlyph();

    private int canvasLeft;
    private int canvasTop;

    /**
     * Какая кнопка мыши сейчас зажата — это режим рисования при перетаскивании.
     * -1 если ничего не зажато.
     */
    private int activeButton = -1;

    public GlyphEditorScreen(Cell targetCell, Runnable onDone) {
        super(Component.literal("Draw Glyph"));
        this.targetCell = targetCell;
        this.onDone = onDone;
    }

    @Override
    protected void init() {
        // Centres the canvas horizontally. The top edge is fixed, so a short window can push the
        // buttons off screen.
        canvasLeft = (this.width - CANVAS_SIZE) / 2;
        canvasTop = 30;

        // Three 90-wide buttons sit 96 apart, leaving 6-pixel gaps, in a row 50 pixels below the
        // canvas.
        int buttonsY = canvasTop + CANVAS_SIZE + 50;

        addRenderableWidget(Button.builder(
            Component.literal("Confirm"),
            b -> confirm()
        ).bounds(canvasLeft, buttonsY, 90, 20).build());

        addRenderableWidget(Button.builder(
            Component.literal("Clear"),
            b -> clear()
        ).bounds(canvasLeft + 96, buttonsY, 90, 20).build());

        addRenderableWidget(Button.builder(
            Component.literal("Cancel"),
            b -> cancel()
        ).bounds(canvasLeft + 192, buttonsY, 90, 20).build());
    }

    private void clear() {
        for (int r = 0; r < PIXELS; r++)
            for (int c = 0; c < PIXELS; c++)
                drawing.set(r, c, false);
    }

    private void cancel() {
        returnToGrid();
    }

    /**
     * When no template matches, `glyphId` is null and the cell keeps its old glyph, but the screen
     * still returns.
     */
    private void confirm() {
        MatchResult result = matcher.match(drawing);
        if (result.glyphId != null) {
            targetCell.setGlyphId(result.glyphId);
        }
        returnToGrid();
    }

    private void returnToGrid() {
        // Cancel, Confirm and `onClose` all end here, so the caller's callback alone chooses the
        // next screen.
        onDone.run();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        drawCanvas(graphics);
    }

    private void drawCanvas(GuiGraphics graphics) {
        // рамка
        graphics.fill(canvasLeft - 2, canvasTop - 2,
            canvasLeft + CANVAS_SIZE + 2, canvasTop + CANVAS_SIZE + 2, 0xFFAAAAAA);

        // The grey frame is filled first. Each cell below stops one pixel short on the right and
        // bottom, so the frame colour shows through as grid lines.
        for (int r = 0; r < PIXELS; r++) {
            for (int c = 0; c < PIXELS; c++) {
                int x = canvasLeft + c * PIXEL_PX;
                int y = canvasTop + r * PIXEL_PX;
                boolean filled = drawing.get(r, c);
                graphics.fill(x, y, x + PIXEL_PX - 1, y + PIXEL_PX - 1,
                    filled ? 0xFFFFFFFF : 0xFF1A191A);
            }
        }
    }

    /**
     * Рисует под канвасом миниатюры всех глифов библиотеки с их id.
     */
    private void drawLegend(GuiGraphics graphics) {
        int thumb = 50;
        int gap = 12;
        // Total row width is n thumbnails plus n-1 gaps; for example, 3 glyphs give 3 × 50 + 2 ×
        // 12 = 174, centred by `startX`.
        int total = library.all().size() * thumb + (library.all().size() - 1) * gap;
        int startX = (this.width - total) / 2;
        int y = canvasTop + CANVAS_SIZE + 74;
        int x = startX;
        for (GlyphTemplate t : library.all()) {
            drawThumbnail(graphics, t.pattern(), x, y, thumb);
            graphics.drawCenteredString(this.font, t.id(), x + thumb / 2, y + thumb + 2, 0xAAAAAA);
            x += thumb + gap;
        }
    }

    private void drawThumbnail(GuiGraphics g, PixelGlyph glyph, int left, int top, int size) {
        // Scale is fractional; for example, 50 / 8 = 6.25. Each pixel's origin is truncated
        // (column 3 lands at 18), while its width is cut to 6, so small seams can appear between
        // pixels.
        double px = size / (double) PIXELS;
        g.fill(left, top, left + size, top + size, 0xFF1A191A);
        for (int r = 0; r < PIXELS; r++) {
            for (int c = 0; c < PIXELS; c++) {
                if (glyph.get(r, c)) {
                    int x = left + (int) (c * px);
                    int y = top + (int) (r * px);
                    int w = Math.max(1, (int) px);
                    g.fill(x, y, x + w, y + w, 0xFFFFFFFF);
                }
            }
        }
    }

    private void paintAt(double mouseX, double mouseY, boolean erase) {
        // `floor` rather than an int cast keeps points just left of or above the canvas negative;
        // for example, -10 / 32 = -0.31 floors to -1 and is rejected, whereas a cast would give
        // column 0.
        int col = (int) Math.floor((mouseX - canvasLeft) / PIXEL_PX);
        int row = (int) Math.floor((mouseY - canvasTop) / PIXEL_PX);
        if (row < 0 || row >= PIXELS || col < 0 || col >= PIXELS) return;
        drawing.set(row, col, !erase);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so pressing a button neither paints nor starts a drag mode.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 0 || button == 1) {
            activeButton = button;
            paintAt(mouseX, mouseY, button == 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The mode comes from the button that started the press, not from the `button` argument,
        // so a drag keeps painting or erasing as it began.
        if (activeButton == 0 || activeButton == 1) {
            paintAt(mouseX, mouseY, activeButton == 1);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared on any button release, which ends every drag mode.
        activeButton = -1;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the editor is open.
        return false;
    }

    @Override
    public void onClose() {
        returnToGrid();
    }
}
