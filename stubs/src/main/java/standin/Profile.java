// Stand-in for the Paper server, not the real thing.
package standin;

import java.net.URL;
import java.util.Objects;

import com.destroystokyo.paper.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/** A player profile that is its own textures: the skin's address. */
public class Profile implements PlayerProfile, PlayerTextures {
    private String skin;

    public PlayerTextures getTextures() { return this; }

    public void setTextures(PlayerTextures textures) { skin = ((Profile) textures).skin; }

    public void setSkin(URL skinUrl) { skin = String.valueOf(skinUrl); }

    @Override
    public boolean equals(Object o) { return o instanceof Profile profile && Objects.equals(profile.skin, skin); }

    @Override
    public int hashCode() { return Objects.hashCode(skin); }
}
