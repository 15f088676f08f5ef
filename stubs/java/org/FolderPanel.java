// Stand-in for the host graph editor's titled component panel (stubs/, see README).
package org;

import info.clearthought.layout.TableLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A titled panel that lays out rows of two components, a label column and a value column.
 */
public class FolderPanel extends JPanel {

    public enum Iconsize {
        MIDDLE
    }

    private final List<Object[]> rows = new ArrayList<>();
    private double leftWidth = TableLayout.PREFERRED;
    private double rightWidth = TableLayout.FILL;
    private int maximumRowCount = Integer.MAX_VALUE;

    public FolderPanel(String title, boolean condensed, boolean condensable, boolean bold, String helpTopic) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    /**
     * Sets the widths of the two columns in pixels; -1 lets a column fill the rest.
     */
    public void setColumnStyle(int left, int right) {
        leftWidth = left < 0 ? TableLayout.FILL : left;
        rightWidth = right < 0 ? TableLayout.FILL : right;
    }

    /**
     * Adds a row; fill stretches both components over their cells, gap is the space above it.
     */
    public void addGuiComponentRow(JComponent left, JComponent right, boolean fill, int gap) {
        rows.add(new Object[]{left, right, fill, gap});
    }

    /**
     * The stand-in draws no icons, so the size is not used.
     */
    public void setIconSize(Iconsize size) {
    }

    /**
     * Rows past this count are left out of the layout.
     */
    public void setMaximumRowCount(int count) {
        maximumRowCount = count;
    }

    /**
     * Lays out the rows added so far.
     */
    public void layoutRows() {
        removeAll();
        int n = Math.min(rows.size(), maximumRowCount);
        double[] heights = new double[2 * n];
        for (int i = 0; i < n; i++) {
            heights[2 * i] = (Integer) rows.get(i)[3];
            heights[2 * i + 1] = TableLayout.PREFERRED;
        }
        setLayout(new TableLayout(new double[][]{{leftWidth, rightWidth}, heights}));
        for (int i = 0; i < n; i++) {
            String align = (Boolean) rows.get(i)[2] ? ", f, f" : ", l, c";
            add((JComponent) rows.get(i)[0], "0, " + (2 * i + 1) + align);
            add((JComponent) rows.get(i)[1], "1, " + (2 * i + 1) + align);
        }
        revalidate();
    }
}
