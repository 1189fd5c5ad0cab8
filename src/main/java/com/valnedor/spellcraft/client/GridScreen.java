/*
 * A grid editor for a spell item, rebuilt from the item's saved spell-grid component or created
 * empty from the paper's dimensions. Each frame draws every cell with its glyph, number value,
 * connection marks and hover shade, plus a stack panel while debugging. Left click opens
 * `GlyphEditorScreen` for the hovered cell and returns to this same instance afterwards, right
 * click clears its glyph, arrow keys toggle its connections, and scrolling changes a number cell's
 * value. Cast sends the grid to the server and closes. Debug sends a START with the serialized
 * grid, after which each Step sends STEP, and the server's replies reach `onDebugState`. Closing
 * saves the grid back to the item, except while debug mode is on.
 */
package com.valnedor.spellcraft.client;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.glyph.GlyphLibrary;
import com.valnedor.spellcraft.glyph.GlyphTemplate;
import com.valnedor.spellcraft.glyph.PixelGlyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.item.SpellPaperItem;
import com.valnedor.spellcraft.network.CastSpellPayload;
import com.valnedor.spellcraft.network.SaveSpellGridPayload;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.network.StepSpellPayload;
import com.valnedor.spellcraft.network.StepStatePayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class GridScreen extends Screen {

    private final Grid grid;
    private final InteractionHand hand;
    private final int rows;
    private final int cols;

    private int cellPx;
    private int gridLeft;
    private int gridTop;

    private int hoveredRow = -1;
    private int hoveredCol = -1;

    // Debug mode
    private boolean debugMode = false;
    /**
     * `debugMode` picks the button set and shows the stack panel, while `debugActive` enables Step
     * and the yellow current-cell highlight; a finished or failed run clears both.
     */
    private boolean debugActive = false;
    private List<String> debugStack = new ArrayList<>();
    private Position debugCurrentPos = null;

    // Panel sizes
    private static final int HEADER_HEIGHT = 30;
    private static final int BUTTON_PANEL_HEIGHT = 60;
    private static final int STACK_WIDTH_MIN = 140;
    private static final int STACK_WIDTH_MAX = 260;
    /**
     * Recomputed in `init` from the window width, so it can differ from the minimum after a
     * resize.
     */
    private int stackWidth = STACK_WIDTH_MIN;
    private static final int STACK_TEXT_TOP_PADDING = 18;
    private static final int STACK_BOTTOM_PADDING = 10;
    private static final int STACK_LINE_HEIGHT = 12;

    // Maximum cell size
    private static final int MAX_CELL_PX = 32;

    // Scroll offset for stack panel
    private int stackScrollOffset = 0;

    public GridScreen(ItemStack stack, InteractionHand hand) {
        super(Component.literal("Spell Grid"));
        this.hand = hand;

        // A saved grid takes priority, and its own size sets `rows` and `cols` even if the paper's
        // dimensions differ.
        SpellGridData saved = stack.get(SpellCraftMod.SPELL_GRID.get());
        if (saved != null) {
            this.grid = saved.toGrid();
        } else {
            SpellPaperItem.GridDimensions dims = SpellPaperItem.getDimensions(stack);
            this.grid = new Grid(dims.rows(), dims.cols());
        }
        this.rows = grid.rows();
        this.cols = grid.cols();
    }

    @Override
    protected void init() {
        // For example, with a 960×540 window, the stack gets 960 / 5 = 192 (clamped to 140–260),
        // leaving 748 pixels of width and 540 − 30 − 60 − 10 = 440 pixels of height for the grid.
        stackWidth = Math.max(STACK_WIDTH_MIN, Math.min(STACK_WIDTH_MAX, this.width / 5));
        int availableWidth = this.width - stackWidth - 20;
        int availableHeight = this.height - HEADER_HEIGHT - BUTTON_PANEL_HEIGHT - 10;

        int maxCellPx = availableWidth / cols;
        int maxCellPxH = availableHeight / rows;
        // The cell takes the smaller of the width and height fits, capped at 32 and never below 1.
        // For a 10×10 grid in the window above, min(74, 44) = 44 is then capped to 32.
        cellPx = Math.max(1, Math.min(MAX_CELL_PX, Math.min(maxCellPx, maxCellPxH)));

        int totalWidth = cols * cellPx;
        int totalHeight = rows * cellPx;

        // Centres the grid in the space left of the stack panel; for the example above, (960 − 192
        // − 320) / 2 = 224.
        gridLeft = (this.width - stackWidth - totalWidth) / 2;
        gridTop = HEADER_HEIGHT;

        rebuildButtons();
    }

    private void rebuildButtons() {
        // Clears all widgets before adding the set for the current mode. Both `init` and the debug
        // start and stop handlers call this, so the button sets never pile up.
        this.clearWidgets();
        int buttonY = this.height - BUTTON_PANEL_HEIGHT - 5;
        int gridWidth = cols * cellPx;
        // The button block is at least 100 wide and centred under the grid. For a grid narrower
        // than 100, the offset becomes negative and the block overhangs both sides.
        int buttonWidth = Math.max(gridWidth, 100);
        int gap = 10;
        int singleButtonWidth = (buttonWidth - gap) / 2;

        if (!debugMode) {
            this.addRenderableWidget(Button.builder(Component.literal("Cast!"), b -> castSpell())
                    .bounds(gridLeft + (gridWidth - buttonWidth) / 2, buttonY, buttonWidth, 20)
                    .build());
            this.addRenderableWidget(Button.builder(Component.literal("Debug"), b -> startDebug())
                    .bounds(gridLeft + (gridWidth - buttonWidth) / 2, buttonY + 25, buttonWidth, 20)
                    .build());
        } else {
            Button stepBtn = Button.builder(Component.literal("Step"), b -> stepDebug())
                    .bounds(gridLeft + (gridWidth - buttonWidth) / 2, buttonY, singleButtonWidth, 20)
                    .build();
            // Step stays visible but disabled once the run has ended.
            stepBtn.active = debugActive;
            Button stopBtn = Button.builder(Component.literal("Stop Debug"), b -> stopDebug())
                    .bounds(gridLeft + (gridWidth - buttonWidth) / 2 + singleButtonWidth + gap, buttonY, singleButtonWidth, 20)
                    .build();
            this.addRenderableWidget(stepBtn);
            this.addRenderableWidget(stopBtn);
        }
    }

    private void castSpell() {
        PacketDistributor.sendToServer(CastSpellPayload.fromGrid(grid));
        // `onClose` runs here as well, so a cast also saves the grid to the item.
        onClose();
    }

    private void startDebug() {
        // Only START carries the serialized grid; later STEP messages send an empty array.
        PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.START, GridSerializer.serialize(grid)));
        debugMode = true;
        debugActive = true;
        stackScrollOffset = 0;
        rebuildButtons();
    }

    private void stepDebug() {
        PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.STEP, new byte[0]));
    }

    private void stopDebug() {
        debugMode = false;
        debugActive = false;
        // Resets only local state and sends nothing to the server.
        debugStack.clear();
        debugCurrentPos = null;
        stackScrollOffset = 0;
        rebuildButtons();
    }

    public void onDebugState(StepStatePayload payload) {
        this.debugStack = payload.stackValues();
        this.debugCurrentPos = payload.currentPos();
        // Stepping stays enabled only while the run is neither finished nor in error.
        this.debugActive = !payload.finished() && payload.error() == null;

        // Ending leaves debug mode but keeps the last stack and position. These are no longer
        // drawn, because the panel needs `debugMode` and the highlight needs `debugActive`.
        if (payload.finished() || payload.error() != null) {
            debugMode = false;
            debugActive = false;
            stackScrollOffset = 0;
            rebuildButtons();
            if (payload.error() != null && Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.displayClientMessage(
                        Component.literal("Error: " + payload.error()), false);
            }
        }
    }

    @Override
    public void onClose() {
        if (!debugMode) {
            // Closing during debug mode skips the save, so grid edits made then are not written to
            // the item.
            PacketDistributor.sendToServer(SaveSpellGridPayload.fromGrid(hand, grid));
        }
        super.onClose();
    }

    private int getVisibleStackLines(int stackPanelHeight) {
        int availableHeight = stackPanelHeight - STACK_TEXT_TOP_PADDING - STACK_BOTTOM_PADDING;
        // Lines that fit between the title and the bottom padding, at least 1; for example, (440 −
        // 18 − 10) / 12 = 34.
        return Math.max(1, availableHeight / STACK_LINE_HEIGHT);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        updateHoveredCell(mouseX, mouseY);

        // Draw the grid
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                drawCell(graphics, row, col);
            }
        }

        // Draw stack panel if in debug mode
        if (debugMode) {
            // Panel geometry here must match `mouseScrolled`, which repeats the same calculation
            // to hit-test the wheel.
            int stackX = gridLeft + cols * cellPx + 10;
            int stackY = gridTop;
            int stackH = this.height - HEADER_HEIGHT - BUTTON_PANEL_HEIGHT - 10;
            graphics.fill(stackX, stackY, stackX + stackWidth, stackY + stackH, 0xFF333333);
            graphics.drawCenteredString(this.font, "Stack", stackX + stackWidth / 2, stackY + 5, 0xFFFFFF);

            List<String> displayStack = new ArrayList<>(debugStack);
            // Reversed on a copy, so the last element of `debugStack` is listed first without
            // changing the received list.
            Collections.reverse(displayStack);

            int visibleLines = getVisibleStackLines(stackH);
            int start = stackScrollOffset;
            int end = Math.min(start + visibleLines, displayStack.size());

            // If the stack shrank below the scroll offset after a step, the view falls back to the
            // last `visibleLines` entries instead of showing nothing.
            if (start >= displayStack.size()) {
                start = Math.max(0, displayStack.size() - visibleLines);
                end = displayStack.size();
            }

            String hoveredFullText = null;
            int textY = stackY + STACK_TEXT_TOP_PADDING;
            for (int i = start; i < end; i++) {
                String fullVal = displayStack.get(i);
                String display = fullVal;
                boolean truncated = false;
                // Over-wide values are cut so the text plus "..." fits within 10 pixels less than
                // the panel width; only cut lines get the hover tooltip with the full value.
                if (this.font.width(display) > stackWidth - 10) {
                    display = this.font.plainSubstrByWidth(display, stackWidth - 10 - this.font.width("...")) + "...";
                    truncated = true;
                }
                graphics.drawString(this.font, display, stackX + 5, textY, 0xCCCCCC);

                if (truncated && mouseX >= stackX && mouseX <= stackX + stackWidth &&
                        mouseY >= textY - 1 && mouseY <= textY + STACK_LINE_HEIGHT - 1) {
                    hoveredFullText = fullVal;
                }

                textY += STACK_LINE_HEIGHT;
            }

            // The range counter appears only when entries overflow, for example "1-34 / 50".
            if (displayStack.size() > visibleLines) {
                String info = (start + 1) + "-" + end + " / " + displayStack.size();
                graphics.drawString(this.font, info, stackX + 5, stackY + stackH - STACK_BOTTOM_PADDING, 0x888888);
            }

            if (hoveredFullText != null) {
                graphics.renderTooltip(this.font, Component.literal(hoveredFullText), mouseX, mouseY);
            }
        }

        graphics.drawCenteredString(this.font, "LMB on cell - draw glyph, RMB - erase, arrows - connections",
                this.width / 2, gridTop - 20, 0xAAAAAA);
    }

    private void drawCell(GuiGraphics graphics, int row, int col) {
        int sx = gridLeft + col * cellPx;
        int sy = gridTop + row * cellPx;
        Cell cell = grid.at(row, col);

        boolean isHovered = (row == hoveredRow && col == hoveredCol);
        int bgColor = isHovered ? 0xFF555555 : 0xFF222222;
        // The background stops one pixel short on each side, leaving dark seams between cells.
        graphics.fill(sx, sy, sx + cellPx - 1, sy + cellPx - 1, bgColor);

        // The highlight is one pixel larger than the cell and covers its background, so the
        // current cell shows solid yellow beneath its glyph.
        if (debugActive && debugCurrentPos != null && row == debugCurrentPos.row() && col == debugCurrentPos.col()) {
            graphics.fill(sx - 1, sy - 1, sx + cellPx, sy + cellPx, 0xFFFFFF00);
        }

        String glyphId = cell.getGlyphId();
        if (glyphId != null) {
            GlyphTemplate tmpl = GlyphLibrary.get().get(glyphId);
            if (tmpl != null) {
                drawGlyphInside(graphics, sx, sy, cellPx, tmpl.pattern());
            }
            if ("datatype/number".equals(glyphId)) {
                // The value is stored as a double but shown truncated toward zero, so 2.7 displays
                // as 2.
                String valStr = String.valueOf((int) cell.getNumberValue());
                graphics.drawCenteredString(this.font, valStr, sx + cellPx / 2, sy + cellPx / 2 - 4, 0xFFFF55);
            }
        }

        // Each connection is a 2-pixel-wide, 3-pixel-deep green tick at the middle of that edge.
        if (cell.hasConnection(Direction.NORTH)) {
            graphics.fill(sx + cellPx / 2 - 1, sy, sx + cellPx / 2 + 1, sy + 3, 0xFF00FF00);
        }
        if (cell.hasConnection(Direction.SOUTH)) {
            graphics.fill(sx + cellPx / 2 - 1, sy + cellPx - 3, sx + cellPx / 2 + 1, sy + cellPx, 0xFF00FF00);
        }
        if (cell.hasConnection(Direction.WEST)) {
            graphics.fill(sx, sy + cellPx / 2 - 1, sx + 3, sy + cellPx / 2 + 1, 0xFF00FF00);
        }
        if (cell.hasConnection(Direction.EAST)) {
            graphics.fill(sx + cellPx - 3, sy + cellPx / 2 - 1, sx + cellPx, sy + cellPx / 2 + 1, 0xFF00FF00);
        }
    }

    private void drawGlyphInside(GuiGraphics graphics, int cellX, int cellY, int cellSize, PixelGlyph pattern) {
        int patternSize = PixelGlyph.SIZE;
        // Pattern pixels use whole screen pixels and the leftover space is split evenly as a
        // margin. For example, with an 8-pixel pattern, a 30-pixel cell gives 3-pixel squares
        // offset by (30 − 24) / 2 = 3.
        int pixelSize = Math.max(1, cellSize / patternSize);
        int offsetX = (cellSize - pixelSize * patternSize) / 2;
        int offsetY = (cellSize - pixelSize * patternSize) / 2;
        for (int r = 0; r < patternSize; r++) {
            for (int c = 0; c < patternSize; c++) {
                if (pattern.get(r, c)) {
                    int px = cellX + offsetX + c * pixelSize;
                    int py = cellY + offsetY + r * pixelSize;
                    graphics.fill(px, py, px + pixelSize, py + pixelSize, 0xFFFFFFFF);
                }
            }
        }
    }

    private void updateHoveredCell(int mouseX, int mouseY) {
        int relX = mouseX - gridLeft;
        int relY = mouseY - gridTop;
        // Needed because integer division rounds toward zero, so an offset of −5 would otherwise
        // become column 0.
        if (relX < 0 || relY < 0) {
            hoveredRow = -1; hoveredCol = -1; return;
        }
        int col = relX / cellPx;
        int row = relY / cellPx;
        if (row >= 0 && row < rows && col >= 0 && col < cols) {
            hoveredRow = row; hoveredCol = col;
        } else {
            hoveredRow = -1; hoveredCol = -1;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Buttons get the click first. Otherwise the grid uses the hover state from the last
        // render, not the click coordinates.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (hoveredRow >= 0 && hoveredCol >= 0) {
            Cell cell = grid.at(hoveredRow, hoveredCol);
            if (button == 1) { cell.setGlyphId(null); return true; }
            if (button == 0) {
                // The callback reopens this same instance, so grid edits and debug state survive
                // the trip to the editor.
                Minecraft.getInstance().setScreen(new GlyphEditorScreen(cell,
                    () -> Minecraft.getInstance().setScreen(this)));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (debugMode) {
            int stackX = gridLeft + cols * cellPx + 10;
            int stackY = gridTop;
            int stackH = this.height - HEADER_HEIGHT - BUTTON_PANEL_HEIGHT - 10;
            if (mouseX >= stackX && mouseX <= stackX + stackWidth &&
                    mouseY >= stackY && mouseY <= stackY + stackH) {
                int visibleLines = getVisibleStackLines(stackH);
                // Wheel down (negative `scrollY`) moves the view further down the list. Fractional
                // wheel amounts below 1 truncate to 0 and do not scroll.
                int delta = (int) (-scrollY);
                // Clamped so the last page stays full; for example, 50 entries with 34 visible
                // gives offsets 0–16.
                int maxOffset = Math.max(0, debugStack.size() - visibleLines);
                stackScrollOffset = Math.min(Math.max(stackScrollOffset + delta, 0), maxOffset);
                return true;
            }
        }
        if (hoveredRow >= 0 && hoveredCol >= 0) {
            Cell cell = grid.at(hoveredRow, hoveredCol);
            if ("datatype/number".equals(cell.getGlyphId())) {
                // Each wheel notch adds `scrollY` directly to the value, so scrolling down can
                // make it negative.
                cell.setNumberValue(cell.getNumberValue() + scrollY); return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (hoveredRow >= 0 && hoveredCol >= 0) {
            Cell cell = grid.at(hoveredRow, hoveredCol);
            Direction dir = null;
            // These are the GLFW codes for the up, down, left and right arrow keys, matching the
            // hint text.
            switch (keyCode) {
                case 265: dir = Direction.NORTH; break;
                case 264: dir = Direction.SOUTH; break;
                case 263: dir = Direction.WEST; break;
                case 262: dir = Direction.EAST; break;
            }
            if (dir != null) {
                // Toggles only this cell's flag; the neighbouring cell's matching side is left
                // unchanged.
                cell.setConnection(dir, !cell.hasConnection(dir));
                return true;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Returning false keeps a single-player game running while the grid is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
