// Stand-in for Minecraft 1.21.1's MouseHandler: the player turn of a frame and the attack button.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    /**
     * Only posts the turn event and prints its values; the game's turnPlayer also turns the player
     * by the accumulated mouse movement.
     */
    public void turnPlayer() {
        Options options = Minecraft.getInstance().options;
        CalculatePlayerTurnEvent event = NeoForge.EVENT_BUS.post(new CalculatePlayerTurnEvent(options.sensitivity, options.smoothCamera));
        System.out.printf("turn: sensitivity %.2f cinematic %s%n", event.getMouseSensitivity(), event.getCinematicCameraEnabled());
    }

    /** The attack button (Minecraft.startAttack): true when the attack goes ahead. */
    public boolean startAttack() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(
                new InputEvent.InteractionKeyMappingTriggered(0, mc.options.keyAttack, InteractionHand.MAIN_HAND));
        if (event.shouldSwingHand()) {
            player.swing(InteractionHand.MAIN_HAND);
        }
        System.out.println("attack: " + player.getName().getString() + (event.isCanceled() ? " cancelled" : " attacks")
                + (event.shouldSwingHand() ? ", swings main hand" : ", no swing"));
        if (event.isCanceled()) {
            return false;
        }
        if (mc.pick() instanceof EntityHitResult hit) {
            mc.attack(hit.getEntity());
        } else {
            player.resetAttackStrengthTicker();
        }
        return true;
    }
}
