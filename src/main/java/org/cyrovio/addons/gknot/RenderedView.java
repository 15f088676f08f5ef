package org.cyrovio.addons.gknot;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.graffiti.editor.MainFrame;
import org.graffiti.plugin.view.View;
import org.graffiti.session.EditorSession;

/**
 * The knot view. Its panel is painted by DrawKnotAlgorithm.paintComponent; the wheel zooms about
 * the pointer and dragging pans. The zoom and pan state is static and read by paintComponent.
 */
public class RenderedView extends JPanel implements View {

    private static final long serialVersionUID = 1L;
    static boolean zoom = false;
    static boolean drag = false;
    static boolean released = false;
    static double xOffset = 0;
    static double yOffset = 0;
    static double xDiff = 0;
    static double yDiff = 0;
    static double zoomFactor = 1;
    static double prevZoomFactor = 1;
    private double xRel;
    private double yRel;
    private Point dragStart;

    JPanel panel = new JPanel() {
        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            g.setColor(RenderedView.this.getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            AddonTab.d.paintComponent((Graphics2D) g, xRel, yRel, zoomFactor / prevZoomFactor);
        }
    };

    private RenderedView() {
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                zoom = true;
                zoomFactor = e.getWheelRotation() < 0 ? zoomFactor * 1.1 : zoomFactor / 1.1;
                xRel = e.getX();
                yRel = e.getY();
                panel.repaint();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                dragStart = e.getPoint();
                released = false;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                drag = true;
                xDiff = e.getX() - dragStart.x;
                yDiff = e.getY() - dragStart.y;
                panel.repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                released = true;
                panel.repaint();
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                panel.repaint();
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
    }

    /**
     * Creates a knot view of the session and opens it in its own internal frame of the main
     * window.
     */
    public static RenderedView createInternalExemplaryView(EditorSession es) {
        RenderedView view = new RenderedView();
        MainFrame.getInstance().showViewFrame(es, view);
        return view;
    }

    /**
     * Puts the panel into the view; on a later call it stays the only one.
     */
    public void initComponents() {
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    public String getViewName() {
        return "GKnot";
    }

    public JComponent getViewComponent() {
        return this;
    }
}
